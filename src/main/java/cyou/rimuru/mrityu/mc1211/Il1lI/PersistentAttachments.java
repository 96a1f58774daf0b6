package cyou.rimuru.mrityu.mc1211.Il1lI;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

// makes persistent per-entity data attachments: saved with the entity through the codec, absent until set,
// and registered under their id with the next attachment-type RegisterEvent
public final class PersistentAttachments {
    private PersistentAttachments() {
    }

    public static <T> AttachmentHandle<T> create(ResourceLocation id, Codec<T> codec) {
        AttachmentType<T> type = AttachmentType.<T>builder(() -> null).serialize(codec).build();
        return new AttachmentHandle<>(DeferredRegistration.registerById(NeoForgeRegistries.ATTACHMENT_TYPES, id, type));
    }
}
