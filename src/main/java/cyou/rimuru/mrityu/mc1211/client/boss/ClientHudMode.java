package cyou.rimuru.mrityu.mc1211.client.boss;

import cyou.rimuru.mrityu.mc1211.Il1lI.HudModePacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientBossLookup;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// client state of the boss-fight hud mode: whether the custom hud is shown, how many hotbar slots it keeps,
// the shield readout, the focused boss, the two titles and the floating numbers above the health bar
public final class ClientHudMode {

    /* kinds of HudModePacket */
    static final int STATE = 0, SHIELD = 1, TITLE = 2;
    /* flags of a STATE message */
    static final int SHOWN = 1, HOLD = 2, QUIET = 4;

    private static final long NEVER = Long.MIN_VALUE / 2;

    /** the custom hud is shown */
    public static boolean hudShown;
    /** ms of the second title (glow and pulse) */
    public static long subtitleAt = NEVER;
    /** ms the hud was shown */
    public static long shownAt = NEVER;
    /** ms of the last health-bar pulse */
    public static long pulseAt = NEVER;
    /** ms of the phase title */
    public static long phaseTitleAt = NEVER;
    /** ms of the last held-item swap */
    public static long swapAt = NEVER;
    /** floating numbers above the health bar, oldest first */
    public static final List<IIII> POPUPS = new ArrayList<>();

    /* kept for the fade-out after the hud is hidden */
    private static final long FADE_MS = 1000L;
    private static final int MAX_POPUPS = 8;

    private static boolean hold, quiet;
    private static int slots = 4;
    private static int focusId = -1;
    private static long hiddenAt = NEVER;
    private static long shieldAt = NEVER;
    private static float absorbed = -1f;
    private static Item lastItem;
    private static int lastSlot = -1;
    private static float lastHealth = -1f;

    private ClientHudMode() {
    }

    public static void onHudMode(HudModePacket msg) {
        long now = Util.getMillis();
        switch (msg.kind()) {
            case STATE -> {
                boolean shown = (msg.a() & SHOWN) != 0;
                if (shown && !hudShown) shownAt = now;
                if (!shown && hudShown) hiddenAt = now;
                hudShown = shown;
                hold = (msg.a() & HOLD) != 0;
                quiet = (msg.a() & QUIET) != 0;
                slots = Math.max(0, Math.min(4, msg.b()));
                focusId = msg.c();
            }
            case SHIELD -> {
                boolean up = msg.a() != 0;
                if (up != absorbed >= 0f) shieldAt = now;
                absorbed = up ? msg.b() / 100f : -1f;
            }
            case TITLE -> {
                if (msg.a() == 1) phaseTitleAt = now;
                else if (msg.a() == 2) subtitleAt = now;
            }
            default -> {
            }
        }
    }

    public static void init() {
        reset();
    }

    public static void reset() {
        hudShown = false;
        hold = false;
        quiet = false;
        slots = 4;
        focusId = -1;
        hiddenAt = NEVER;
        shieldAt = NEVER;
        absorbed = -1f;
        subtitleAt = NEVER;
        shownAt = NEVER;
        pulseAt = NEVER;
        phaseTitleAt = NEVER;
        swapAt = NEVER;
        POPUPS.clear();
        lastItem = null;
        lastSlot = -1;
        lastHealth = -1f;
    }

    /** adds a floating number; a marked one also pulses the health bar */
    public static void addNumber(float value, boolean marked, boolean whole) {
        long now = Util.getMillis();
        POPUPS.add(new IIII(value, now, marked, whole));
        while (POPUPS.size() > MAX_POPUPS) POPUPS.remove(0);
        if (marked) pulseAt = now;
    }

    /** shield text lines hidden */
    public static boolean isQuiet() {
        return quiet;
    }

    /** player input held and turning frozen */
    public static boolean isInputHeld() {
        return hudShown && hold;
    }

    /** the hud mode is on: shown, or still fading out */
    public static boolean isActive() {
        return hudShown || Util.getMillis() - hiddenAt < FADE_MS;
    }

    /** seconds since the shield went up or down; -1 when it never did */
    public static float getShieldAge() {
        long since = Util.getMillis() - shieldAt;
        return since > 60_000L ? -1f : since / 1000f;
    }

    /** amount the raised shield absorbed; -1 while it is down */
    public static float getAbsorbed() {
        return absorbed;
    }

    /** the focused boss, whose bar shows even out of range */
    public static cyou.rimuru.mrityu.mc1211.boss.II1l getFocusedBoss() {
        return focusId < 0 ? null : ClientBossLookup.findBoss(Minecraft.getInstance(), focusId);
    }

    /** hotbar slots the hud keeps, 0..4 */
    public static int getSlotCount() {
        return slots;
    }

    /** marks a swap of the held item, which shows its name; vanilla health lost rises as a number */
    public static void tick(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        if (player == null) return;
        float health = player.getHealth();
        if (hudShown && !ClientPoolHealth.isTracked() && lastHealth >= 0f && health < lastHealth - 0.01f) {
            addNumber(lastHealth - health, false, false);
        }
        lastHealth = health;
        ItemStack held = player.getMainHandItem();
        Item item = held.isEmpty() ? null : held.getItem();
        int slot = player.getInventory().selected;
        if (item != lastItem || slot != lastSlot) {
            if (item != null && lastSlot >= 0) swapAt = Util.getMillis();
            lastItem = item;
            lastSlot = slot;
        }
    }

    /** one floating number: value, ms created, marked (label and pulse), whole number */
    public record IIII(float do_, long do__2, boolean do__3, boolean if_) {
    }
}
