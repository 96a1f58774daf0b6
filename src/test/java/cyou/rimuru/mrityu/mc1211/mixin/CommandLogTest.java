/*
 * Calls the private mixin handler mrityu$typed by reflection on a ServerCommandMixin subclass that
 * holds a player, with System.out captured. The test then checks that the printed text contains
 * the command, the player's scoreboard name and its UUID.
 */
package cyou.rimuru.mrityu.mc1211.mixin;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class CommandLogTest {
    @Test
    void typedCommandIsLoggedWithItsPlayer() throws Exception {
        UUID id = UUID.randomUUID();
        ServerCommandMixin listener = new ServerCommandMixin() {};
        listener.player = new ServerPlayer() {
            @Override
            public String getScoreboardName() {
                return "Alex";
            }

            @Override
            public UUID getUUID() {
                return id;
            }
        };
        // The handler is found by its exact name and parameter types, so a rename or a signature
        // change makes this lookup throw NoSuchMethodException.
        Method typed = ServerCommandMixin.class.getDeclaredMethod("mrityu$typed", String.class, CallbackInfo.class);
        typed.setAccessible(true);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The PrintStream flushes automatically, so the text reaches the buffer. The finally block
        // restores the real System.out even if the invocation throws.
        System.setOut(new PrintStream(log, true));
        try {
            // The CallbackInfo carries the injection target's name and is not cancellable.
            typed.invoke(listener, "give @s diamond", new CallbackInfo("performUnsignedChatCommand", false));
        } finally {
            System.setOut(out);
        }
        String line = log.toString();
        assertTrue(line.contains("Alex") && line.contains(id.toString()) && line.contains("give @s diamond"), line);
    }
}
