/* Part of the server stand-in (see StubServer): buying in the mall: carts, addresses, delivery, orders, payment, refunds and goods reviews. */
package stubserver;

final class MarketOrderApi {
    private MarketOrderApi() {
    }

    static void register(StubServer s) {
    }
}
