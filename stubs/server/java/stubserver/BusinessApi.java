/* Part of the server stand-in (see StubServer): the merchant side: applications, profiles, goods, orders, reports, marketing, red packages and wallet. */
package stubserver;

final class BusinessApi {
    private BusinessApi() {
    }

    static void register(StubServer s) {
    }
}
