/* Part of the server stand-in (see StubServer): the mall: banners, categories, topics, goods, SKUs, goods reviews and favourites. */
package stubserver;

final class MarketApi {
    private MarketApi() {
    }

    static void register(StubServer s) {
    }
}
