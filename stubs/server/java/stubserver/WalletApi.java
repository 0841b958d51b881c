/* Part of the server stand-in (see StubServer): the wallet: balance, points, earnings, rebates, red packets, withdrawals, bank cards and profit share. */
package stubserver;

final class WalletApi {
    private WalletApi() {
    }

    static void register(StubServer s) {
    }
}
