package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.minecraft.world.entity.Entity;

// reads, removes and writes an entity's data attachment of the given handle; an attachment never set reads as null
public final class AttachmentAccess {
    private AttachmentAccess() {
    }

    public static <T> T read(Entity holder, AttachmentHandle<T> attachment) {
        return holder.hasData(attachment.type) ? holder.getData(attachment.type) : null;
    }

    public static void remove(Entity holder, AttachmentHandle<?> attachment) {
        holder.removeData(attachment.type);
    }

    public static <T> void write(Entity holder, AttachmentHandle<T> attachment, T value) {
        holder.setData(attachment.type, value);
    }
}
