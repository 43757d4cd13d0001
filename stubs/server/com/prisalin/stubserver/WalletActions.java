// Stand-in back end for the app (stub server): the actions of the wallet and account centre jobs (balance, recharge, signing, bank card, withdraw, records, deposit).
package com.prisalin.stubserver;

final class WalletActions {

    private WalletActions() {
    }

    static void register(Actions actions) {
    }
}
