package cyou.rimuru.mrityu.mc1211;

import cyou.rimuru.mrityu.mc1211.Il1lI.I1II1;
import cyou.rimuru.mrityu.mc1211.Il1lI.BossStatusPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.StatusRequestPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.IdPacket;
import cyou.rimuru.mrityu.mc1211.boss.I1II;
import cyou.rimuru.mrityu.mc1211.boss.IIl1;
import cyou.rimuru.mrityu.mc1211.boss.IIll1;
import cyou.rimuru.mrityu.mc1211.boss.IlIl;
import cyou.rimuru.rimulib.mc1211.net.RimuNet;

/** Sets up boss handlers and registers their networking packets. */
public final class IIII {

    private IIII() {}

    public static void do_() {
        I1II.do_();
        IlIl.do_();
        RimuNet.c2s(StatusRequestPacket.do__2);
        RimuNet.s2c(IdPacket.PACKET);
        RimuNet.s2c(BossStatusPacket.do__3);
        IIll1.do_();
        RimuNet.s2c(I1II1.PACKET);
        IIl1.do_();
    }
}
