package cyou.rimuru.mrityu.mc1211.Il1lI;

import net.neoforged.bus.api.IEventBus;

// holds the mod's event bus (set by the mod constructor) for the parts that listen to mod-bus events
public final class ModBusHolder {
    public static IEventBus bus;

    private ModBusHolder() {
    }
}
