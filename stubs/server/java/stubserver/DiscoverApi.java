/* Part of the server stand-in (see StubServer): discover: posts, help, announcements, messages, dispute help, members and sharing. */
package stubserver;

final class DiscoverApi {
    private DiscoverApi() {
    }

    static void register(StubServer s) {
    }
}
