/* Part of the server stand-in (see StubServer): paying merchants: merchant orders, their states, points and reviews. */
package stubserver;

final class MerchantOrderApi {
    private MerchantOrderApi() {
    }

    static void register(StubServer s) {
    }
}
