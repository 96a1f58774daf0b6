/*
 * Registers the boss fight's networking in one pass: four boss handlers register themselves, and
 * RimuNet is told of four packet types, one sent from client to server and three sent from server
 * to client.
 */
package cyou.rimuru.mrityu.mc1211;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1II1;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.StatusRequestPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IdPacket;
import cyou.rimuru.mrityu.mc1211.boss.StatusChannel;
import cyou.rimuru.mrityu.mc1211.boss.ScreenShakes;
import cyou.rimuru.mrityu.mc1211.boss.PoolStatus;
import cyou.rimuru.mrityu.mc1211.boss.ZoneReturns;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

/** Sets up boss handlers and registers their networking packets. */
public final class BossNetworking {

    private BossNetworking() {}

    public static void register() {
        StatusChannel.register();
        ZoneReturns.register();
        // The status request is the only packet here that travels from client to server.
        RimuNet.c2s(StatusRequestPacket.PACKET);
        RimuNet.s2c(IdPacket.PACKET);
        RimuNet.s2c(BossStatusPacket.PACKET);
        PoolStatus.register();
        RimuNet.s2c(I1II1.PACKET);
        ScreenShakes.register();
    }
}
