package net.neoforged.fml.loading;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

// Stand-in for NeoForge 21.1's loader (FML): its part of starting a mod and no more. It builds the mod bus, constructs
// the @Mod class named on the command line with it, posts RegisterEvent for each registry the mod registers to and,
// on the client, FMLClientSetupEvent. Usage: StandInLauncher <@Mod class> [client|server] (client by default).
public final class StandInLauncher {
    // the registries the mod registers to (the real loader posts one RegisterEvent per registry of the game)
    static final String[][] REGISTRIES = {
        {"minecraft", "sound_event"}, {"minecraft", "mob_effect"}, {"minecraft", "block"}, {"minecraft", "entity_type"},
        {"minecraft", "item"}, {"minecraft", "creative_mode_tab"}, {"neoforge", "attachment_types"}};
    // read by FMLEnvironment.dist, as the real FMLEnvironment reads the loader's side
    static Dist dist;

    private StandInLauncher() {}

    public static void main(String[] args) throws ReflectiveOperationException {
        launch(Class.forName(args[0], false, StandInLauncher.class.getClassLoader()), args.length < 2 || !args[1].equals("server"));
    }

    public static IEventBus launch(Class<?> modClass, boolean client) throws ReflectiveOperationException {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " is not a @Mod class");
        dist = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        IEventBus bus = BusBuilder.builder().build();
        modClass.getConstructor(IEventBus.class).newInstance(bus);
        for (String[] registry : REGISTRIES) {
            bus.post(new RegisterEvent(ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath(registry[0], registry[1]))));
        }
        if (client) bus.post(new FMLClientSetupEvent());
        return bus;
    }
}
