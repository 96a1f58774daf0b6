package cyou.rimuru.mrityu.mc1211.tamper;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;

// counts the mod's hooks that are really in place in the game classes the player health pool rests on: every
// method or field whose name carries the mod's mixin prefix, in those classes, their superclasses and the accessor
// interfaces the mixins gave them. BossHealth refuses to start when hooks are missing.
public final class HookCount {
    private static final String PREFIX = "mrityu$";
    private static final Class<?>[] HOOKED = {LivingEntity.class, Entity.class, ServerPlayer.class, Inventory.class,
            ServerGamePacketListenerImpl.class, ServerLevel.class, PlayerList.class, MinecraftServer.class};

    private HookCount() {
    }

    public static int count() {
        Set<Member> hooks = new HashSet<>();
        for (Class<?> hooked : HOOKED) {
            for (Class<?> c = hooked; c != null && c != Object.class; c = c.getSuperclass()) {
                collect(c, hooks);
                for (Class<?> given : c.getInterfaces()) {
                    collect(given, hooks);
                }
            }
        }
        return hooks.size();
    }

    private static void collect(Class<?> c, Set<Member> hooks) {
        for (Method m : c.getDeclaredMethods()) {
            if (m.getName().contains(PREFIX)) hooks.add(m);
        }
        for (Field f : c.getDeclaredFields()) {
            if (f.getName().contains(PREFIX)) hooks.add(f);
        }
    }
}
