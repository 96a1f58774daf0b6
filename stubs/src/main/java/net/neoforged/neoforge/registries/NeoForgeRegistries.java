package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.attachment.AttachmentType;

// Stand-in for NeoForge 21.1: net.neoforged.neoforge.registries.NeoForgeRegistries. Plain shape for compiling and running the mod outside the game.
public class NeoForgeRegistries {
    public NeoForgeRegistries() {}
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = null;
}
