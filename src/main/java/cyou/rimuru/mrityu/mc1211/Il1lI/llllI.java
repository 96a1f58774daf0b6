package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.neoforged.neoforge.attachment.AttachmentType;

// handle of a per-entity data attachment made by lllI1; AttachmentAccess reads, writes and removes it
public final class llllI<T> {
    final AttachmentType<T> type;

    llllI(AttachmentType<T> type) {
        this.type = type;
    }
}
