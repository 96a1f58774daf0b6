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

    public static void do_() {
        StatusChannel.do_();
        ZoneReturns.do_();
        RimuNet.c2s(StatusRequestPacket.do__2);
        RimuNet.s2c(IdPacket.PACKET);
        RimuNet.s2c(BossStatusPacket.do__3);
        PoolStatus.do_();
        RimuNet.s2c(I1II1.PACKET);
        ScreenShakes.do_();
    }
}
