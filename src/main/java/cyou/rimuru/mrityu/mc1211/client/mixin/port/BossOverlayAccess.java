/*
 * Mixin accessor that returns the private events map of a BossHealthOverlay, one entry per vanilla boss bar
 * on screen, when the instance is cast to this interface.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BossHealthOverlay.class)
public interface BossOverlayAccess {

    @Accessor("events")
    Map<UUID, ?> mrityu$events();
}
