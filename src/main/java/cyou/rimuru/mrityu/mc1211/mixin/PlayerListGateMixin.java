/*
 * Declares a mixin on PlayerList that adds no members or injections.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(PlayerList.class)
abstract class PlayerListGateMixin {
}
