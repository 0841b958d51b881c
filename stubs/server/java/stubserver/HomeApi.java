/* Part of the server stand-in (see StubServer): the home page: heads, banners, ads, app version, sign-in and merchant status. */
package stubserver;

final class HomeApi {
    private HomeApi() {
    }

    static void register(StubServer s) {
    }
}
