package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.attachment.AttachmentType. Plain shape for compiling and running the mod outside the game.
public final class AttachmentType<T> {
    private AttachmentType() {}
    public static <T> AttachmentType.Builder<T> builder(Supplier<T> defaultValueSupplier) { return new Builder<>(); }
    public static class Builder<T> {
        private Builder() {}
        public AttachmentType.Builder<T> serialize(Codec<T> codec) { return this; }
        public AttachmentType<T> build() { return new AttachmentType<>(); }
    }
}
