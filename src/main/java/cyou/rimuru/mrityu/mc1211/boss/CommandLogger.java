package cyou.rimuru.mrityu.mc1211.boss;

import cyou.rimuru.rimulib.mc1211.ModLog;

import net.minecraft.server.level.ServerPlayer;

// operator's log of chat commands (ServerCommandMixin): every command a player sends, with the player, before
// vanilla parses it
public final class CommandLogger {
    private static final ModLog LOG = new ModLog("commands");

    private CommandLogger() {
    }

    public static void onCommand(ServerPlayer player, String command) {
        LOG.info("{} ({}) ran /{}", player.getScoreboardName(), player.getUUID(), command);
    }
}
