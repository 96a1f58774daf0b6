/*
 * Mixin accessor that returns the private lightTexture field of a LightTexture, the DynamicTexture
 * it draws into, when the instance is cast to this interface.
 */
package cyou.rimuru.mrityu.mc1211.client.mixin.port;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LightTexture.class)
public interface LightTextureAccess {

    @Accessor("lightTexture")
    DynamicTexture mrityu$texture();
}
