package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.neoforged.neoforge.attachment.AttachmentType;

// handle of a per-entity data attachment made by PersistentAttachments; AttachmentAccess reads, writes and removes it
public final class AttachmentHandle<T> {
    final AttachmentType<T> type;

    AttachmentHandle(AttachmentType<T> type) {
        this.type = type;
    }
}
