/* Part of the server stand-in (see StubServer): merchants: kinds, filters, lists, search, detail, products, reviews and favourites. */
package stubserver;

final class MerchantApi {
    private MerchantApi() {
    }

    static void register(StubServer s) {
    }
}
