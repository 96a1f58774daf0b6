package net.minecraft.server.level;

import java.util.Comparator;

// Stand-in for Minecraft 1.21.1: net.minecraft.server.level.TicketType. Plain shape for compiling and running the mod outside the game.
public class TicketType<T> {
    public TicketType() {}
    public static <T> TicketType<T> create(String name, Comparator<T> comparator, int timeout) { return new TicketType<>(); }
}
