package cyou.rimuru.rimulib.mc1211.net;

import io.netty.buffer.Unpooled;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.net.RimuPacket. A packet type: its channel
// id, its record class and how it is written to and read from a FriendlyByteBuf.
public final class RimuPacket<T> {
    private final ResourceLocation id;
    private final Class<T> type;
    private final BiConsumer<T, FriendlyByteBuf> write;
    private final Function<FriendlyByteBuf, T> read;

    private RimuPacket(ResourceLocation id, Class<T> type, BiConsumer<T, FriendlyByteBuf> write, Function<FriendlyByteBuf, T> read) {
        this.id = id;
        this.type = type;
        this.write = write;
        this.read = read;
    }

    public static <T> RimuPacket<T> of(ResourceLocation id, Class<T> type, BiConsumer<T, FriendlyByteBuf> write, Function<FriendlyByteBuf, T> read) {
        return new RimuPacket<>(id, type, write, read);
    }

    public ResourceLocation id() { return id; }

    public Class<T> type() { return type; }

    // what crossing the wire does to a message: written on one side, read back on the other
    public T transfer(Object message) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        write.accept(type.cast(message), buf);
        return read.apply(buf);
    }
}
