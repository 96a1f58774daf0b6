/*
 * Turns boss and player hit packets into floating damage numbers and a per-boss damage counter on
 * the client HUD. onDamageEvent and onPlayerHits append Popup and PlayerPopup records to static
 * lists, and track combo counts and per-boss BossState. render runs each frame: it expires old
 * entries, projects world positions through projectToScreen, and draws them with drawPopup,
 * drawPlayerPopup and drawBossBar. The packet handlers and render share these static lists and
 * maps with no locking. Numeric and text constants come from accessor methods that resolve once
 * through E and cache the result, or the failure, in Linkage cells.
 */
package cyou.rimuru.mrityu.mc1211.client.boss;

import com.mojang.blaze3d.vertex.PoseStack;

import cyou.rimuru.mrityu.mc1211.Il1lI.BossHitPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.HitBatchPacket;
import cyou.rimuru.mrityu.mc1211.Il1lI.II1II;
import cyou.rimuru.mrityu.mc1211.Il1lI.ClientBossLookup;
import cyou.rimuru.mrityu.mc1211.Il1lI.ModSounds;
import cyou.rimuru.mrityu.mc1211.Il1lI.GuiDrawing;
import cyou.rimuru.mrityu.mc1211.Il1lI.HudDraw;
import cyou.rimuru.mrityu.mc1211.Il1lI.SequencedCollections;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3x2f;
import org.joml.Vector3fc;

// The class name seeds the key used to decode the linked constants.
public final class I1Il {
    /**
     * Popup kind that marks a boss marker entry; popupLifetime and drawPopup branch on it before
     * any other kind.
     */
    public static final int BOSS_KIND = 100;
    /**
     * World-anchored numbers from boss hit packets. onDamageEvent trims the list to 40 and render
     * removes entries whose age exceeds popupLifetime.
     */
    private static final List<Popup> popups = new ArrayList<>();
    private static final List<PlayerPopup> playerPopups = new ArrayList<>();
    private static final int MAX_PLAYER_POPUPS = 48;
    /**
     * Per target UUID, a two-slot array: slot 0 is the last hit time in millis and slot 1 is the
     * current combo step.
     */
    private static final Map<UUID, long[]> comboByUuid = new HashMap<>();
    /**
     * Keyed by the boss entity id taken from packet.do__3(); render picks the active bar from
     * these states and removes stale ones.
     */
    private static final Int2ObjectOpenHashMap<BossState> bossStates = new Int2ObjectOpenHashMap<>();
    /**
     * Read from a linked constant during class initialization, so the first onDamageEvent compares
     * against that value rather than zero.
     */
    private static long lastHitMillis = longConstant0();
    private static int comboCount;
    private static long lastFrameMillis;

    private I1Il() {}

    /**
     * Empties only the four collections; comboCount, lastHitMillis and lastFrameMillis keep their
     * values, so a combo can continue across a clear.
     */
    public static void clear() {
        popups.clear();
        playerPopups.clear();
        comboByUuid.clear();
        bossStates.clear();
    }

    /**
     * Clamps the phase into 1..4 before looking up the ratio, so phase 0 uses ratio 1 and phase 7
     * uses ratio 4.
     */
    private static double bossDamageScale(cyou.rimuru.mrityu.mc1211.boss.II1l boss) {
        int difficulty = Math.max(1, Math.min(4, boss.getPhase()));
        return boss.getPhaseRatio(difficulty);
    }

    /**
     * Dispatches on packet.for__2(). Kind 7 is ignored. Kind 4 plays a sound and adds a
     * fixed-value popup. Every other kind becomes a scaled damage number that also feeds the combo
     * counter and BossState.
     */
    public static void onDamageEvent(BossHitPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        long now = Util.getMillis();

        if (packet.for__2() == 7) {
            return;
        }

        if (packet.for__2() == 4) {
            // The hit position comes from if__2, for_ and int_, in that order, as x, y, z.
            Vec3 at = new Vec3(packet.if__2(), packet.for_(), packet.int_());
            // Volume 3 with linear attenuation at the hit point; pitch is random in 0.85 to 1.2.
            mc.getSoundManager().play(
                    new SimpleSoundInstance(
                            ModSounds.SOUND_24.getLocation(),
                            SoundSource.HOSTILE,
                            3.0F,
                            0.85F + (float) Math.random() * 0.35F,
                            SoundInstance.createUnseededRandom(),
                            false,
                            0,
                            SoundInstance.Attenuation.LINEAR,
                            at.x,
                            at.y,
                            at.z,
                            false
                    )
            );
            // Kind-4 entries never touch comboCount, the 40-entry cap or bossStates because of the
            // early return; render's lifetime check is what removes them.
            popups.add(new Popup(
                    longConstant1(), at, now, packet.for__2(),
                    mc.player != null && packet.if_() == mc.player.getId(), true, 0,
                    (float) (Math.random() - 0.5) * 18.0F, (float) (Math.random() - 0.5) * 8.0F
            ));
            return;
        }

        // Fallback scale when do__3 does not resolve to a boss; a raw amount of 0.5 then shows as
        // 500.
        double bossScale = 1000.0;
        Object attacker = ClientBossLookup.findBossOrEntity(mc, packet.do__3());
        if (attacker instanceof cyou.rimuru.mrityu.mc1211.boss.II1l boss) {
            bossScale = bossDamageScale(boss);
        }

        // Random factor in [0.97, 1.03), so repeated identical hits show slightly different
        // numbers.
        double jitter = 1.0 + (Math.random() - 0.5) * 0.06;
        // For example, 0.0123 × 1000 × 1.01 = 12.423 rounds to 12. The floor of 1 keeps tiny hits
        // from showing 0.
        long value = Math.max(1L, Math.round(packet.do__4() * bossScale * jitter));
        boolean mine = mc.player != null && packet.if_() == mc.player.getId();
        // True only for a non-negative source id that resolves to a Player in the current level.
        boolean playerSource = mc.level != null && packet.if_() >= 0 && mc.level.getEntity(packet.if_()) instanceof Player;
        // One counter is shared by all bosses. Within the window it grows by one, capped at 5;
        // otherwise it resets to 0. drawPopup uses it to stagger numbers 9 px right and 11 px down
        // per step.
        comboCount = now - lastHitMillis < longConstant2() ? Math.min(comboCount + 1, 5) : 0;
        lastHitMillis = now;
        float offsetX = (float) (Math.random() - 0.5) * 18.0F;
        float offsetY = (float) (Math.random() - 0.5) * 10.0F;
        popups.add(new Popup(
                value, new Vec3(packet.if__2(), packet.for_(), packet.int_()), now,
                packet.for__2(), mine, playerSource, comboCount, offsetX, offsetY
        ));
        // Drops the oldest entry, one per event, after the new one is added.
        if (popups.size() > 40) {
            SequencedCollections.takeFirstOfList(popups);
        }

        // A state is created on any boss hit, but only the local player's hits add damage and mark
        // the HUD attack.
        BossState bossState = bossStates.computeIfAbsent(packet.do__3(), id -> new BossState());
        if (mine) {
            bossState.damage += value;
            bossState.lastPlayerHit = now;
            HudRenderer.markAttack();
        }
        // Refreshing lastSeen here keeps the state alive past render's expiry check even when the
        // hit was not the local player's.
        bossState.lastSeen = now;

    }

    /**
     * Reads parallel arrays indexed by hit. do__4 holds target UUIDs, if_ holds three packed
     * coordinates per hit, for_ holds values, do__5 holds entity ids and do__6 holds styles.
     * Returns early with no local player.
     */
    public static void onPlayerHits(HitBatchPacket packet) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        long now = Util.getMillis();
        boolean firstPerson = mc.options.getCameraType().isFirstPerson();
        for (int i = 0; i < packet.do__4().length; i++) {
            UUID targetId = packet.do__4()[i];
            // In first person the local player's own hits on themselves would be drawn at the
            // camera, so they are skipped.
            if (firstPerson && targetId.equals(mc.player.getUUID())) continue;
            // Coordinates arrive in eighths of a block; packed 80, 520, -12 decode to 10.0, 65.0,
            // -1.5.
            Vec3 pos = new Vec3(
                    packet.if_()[i * 3] / 8.0,
                    packet.if_()[i * 3 + 1] / 8.0,
                    packet.if_()[i * 3 + 2] / 8.0
            );
            // A new entry starts at a linked timestamp with combo 0. A hit inside the window
            // raises the combo, capped by longConstant5; a late hit resets it to 0.
            long[] entry = comboByUuid.computeIfAbsent(targetId, u -> new long[]{longConstant3(), 0L});
            int combo = (now - entry[0] < longConstant4())
                    ? (int) Math.min(longConstant5(), entry[1] + 1L) : 0;
            entry[0] = now;
            entry[1] = combo;
            // The offsets mix UUID bits with the current time so that hits on different targets
            // separate. Java's % keeps the dividend's sign, so negative bit values can give
            // negative remainders before the -3 or -2 shift.
            float offX = ((float) ((targetId.getLeastSignificantBits() + now) % longConstant6()) - 3.0F);
            float offY = ((float) ((targetId.getMostSignificantBits() + now) % longConstant7()) - 2.0F);
            playerPopups.add(new PlayerPopup(
                    packet.for_()[i], targetId, packet.do__5()[i], pos, now,
                    packet.do__6()[i], combo, offX, offY
            ));
        }
        // Removes from the front, so the newest MAX_PLAYER_POPUPS entries survive.
        while (playerPopups.size() > MAX_PLAYER_POPUPS) {
            playerPopups.remove(0);
        }
        // Runs once per batch to drop combo entries that have not been hit recently, so the map
        // does not keep every UUID ever seen.
        comboByUuid.values().removeIf(entry -> now - entry[0] > longConstant8());
    }

    /**
     * Animates over a fixed 1050 ms. Scale pops in over 100 ms from 1.9× down to 1×, the fade
     * begins at 70% of the life (735 ms), and rise eases out quadratically. At age 50: pop 0.5,
     * pump 1.45, alpha 0.5.
     */
    private static void drawPlayerPopup(GuiGraphics graphics, Font font, PlayerPopup popup,
                                        long age, float sx, float sy) {
        float t = age / 1050.0F;
        float pop = Mth.clamp(age / 100.0F, 0.0F, 1.0F);
        float pump = 1.0F + (1.0F - pop) * 0.9F;
        float fade = Mth.clamp((t - 0.7F) / 0.3F, 0.0F, 1.0F);
        float alpha = pop * (1.0F - fade);
        // Skips drawing once the entry is practically invisible; it is still removed later by its
        // age in render.
        if (alpha < 0.02F) return;
        float rise = 1.0F - (1.0F - t) * (1.0F - t);

        // Styles 1 and 2 draw larger, style 3 switches to the alternate colour pair, and style 2
        // also adds a small label above the number.
        boolean xl = popup.style == 1 || popup.style == 2;
        float heat = xl ? 1.5F : 1.15F;
        float scale = heat * pump * (1.0F - fade * 0.25F);
        // Each combo step shifts the number 8 px right and 10 px down. Rounding to whole pixels
        // avoids blurry text.
        float px = Math.round(sx + popup.offsetX + popup.stack * 8.0F);
        float py = Math.round(sy + popup.offsetY + popup.stack * 10.0F - rise * 18.0F);
        int a = (int) (alpha * 255.0F);
        boolean crit = popup.style == 3;
        int fill = crit ? 16773304 : 16775920;
        int hi = crit ? 13739336 : 16769952;
        drawText(graphics, font, Long.toString(popup.value), px, py, scale, fill, hi, 723984, a);
        if (popup.style == 2) {
            drawText(graphics, font, stringConstant9(), px, py - scale * 9.0F - 1.0F,
                    Math.max(1.0F, scale * 0.55F), 16773304, 15779936, 723984, a);
        }

        // Non-crit hits add a screen flash during their first longConstant10 ms. At age 130, f is
        // 0.5, so a large hit adds 0.25 × 0.3 = 0.075.
        if (!crit && age < longConstant10()) {
            float f = 1.0F - age / 260.0F;
            II1II.addFlash(f * f * (xl ? 0.3F : 0.12F));
        }
    }

    /**
     * Adds a boss marker at a world point with kind BOSS_KIND, no offset and a linked value;
     * drawPopup renders it with its own text.
     */
    public static void addBossMarker(Vec3 at) {
        popups.add(new Popup(longConstant11(), at, Util.getMillis(), BOSS_KIND, false, true, 0, 0.0F, 0.0F));
    }

    /**
     * Boss markers and all other popups each use their own linked lifetime in milliseconds.
     */
    private static long popupLifetime(Popup popup) {
        return popup.kind == BOSS_KIND ? longConstant12() : longConstant13();
    }

    /**
     * Per-boss HUD state. damage sums the local player's scaled hits, lastPlayerHit drives the
     * chip pulse, createdMillis times the slide-in, and lastSeen decides whether the boss is
     * active and when the state expires.
     */
    private static final class BossState {
        long damage;
        long lastPlayerHit;
        final long createdMillis = Util.getMillis();
        long lastSeen;
        final HudAnimation.IIIl healthSmoother = new HudAnimation.IIIl(0.08F);
        final HudAnimation.III1 barSmoother = new HudAnimation.III1(0.07F);
    }

    /**
     * lastFrameMillis is updated before the early return, but expiry and drawing happen only while
     * a player and level exist and the GUI is shown.
     */
    public static void render(GuiGraphics graphics, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        long now = Util.getMillis();
        float dt = Math.min((now - lastFrameMillis) / 1000.0F, 0.1F);
        lastFrameMillis = now;
        if (mc.player == null || mc.level == null || mc.options.hideGui) return;

        Font font = mc.font;
        int sw = graphics.guiWidth();
        int sh = graphics.guiHeight();
        Camera camera = mc.gameRenderer.getMainCamera();
        // Tangent of half the field of view after CutsceneDirector adjusts the options value; 70°
        // gives tan 35° ≈ 0.700.
        double tanHf = Math.tan(Math.toRadians(CutsceneDirector.fov(mc.options.fov().get().floatValue())) * 0.5);

        Iterator<Popup> it = popups.iterator();
        while (it.hasNext()) {
            Popup popup = it.next();
            long age = now - popup.startMillis;
            // Removes through the iterator, because removing from the list during a for-each loop
            // would throw.
            if (age > popupLifetime(popup)) {
                it.remove();
                continue;
            }
            float[] screen = projectToScreen(camera, popup.position, tanHf, sw, sh);
            // Points behind the camera are not drawn but stay in the list until they expire.
            if (screen == null) continue;
            drawPopup(graphics, font, popup, age, screen[0], screen[1]);
        }

        Iterator<PlayerPopup> pit = playerPopups.iterator();
        while (pit.hasNext()) {
            PlayerPopup pp = pit.next();
            long age = now - pp.startMillis;
            if (age > longConstant14()) {
                pit.remove();
                continue;
            }
            // Follows the live entity, at 85% of its bounding-box height with partialTick
            // interpolation, only while the id still maps to the same UUID. Otherwise it uses the
            // position sent in the packet.
            Entity ent = mc.level.getEntity(pp.entityId);
            Vec3 pos = (ent != null && ent.getUUID().equals(pp.uuid))
                    ? ent.getPosition(partialTick).add(0.0, ent.getBbHeight() * 0.85, 0.0)
                    : pp.fallback;
            float[] screen = projectToScreen(camera, pos, tanHf, sw, sh);
            if (screen == null) continue;
            drawPlayerPopup(graphics, font, pp, age, screen[0], screen[1]);
        }

        // A boss found by id that is not try_(), not stunned and has the local player taking part
        // counts as seen now. Among states seen within longConstant15 ms that have damage, the
        // most recently seen becomes the bar.
        BossState active = null;
        for (Int2ObjectMap.Entry<BossState> entry : bossStates.int2ObjectEntrySet()) {
            var boss = ClientBossLookup.findBoss(mc, entry.getIntKey());
            BossState state = entry.getValue();
            if (boss != null && !boss.try_() && !boss.isStunned() && cyou.rimuru.mrityu.mc1211.boss.FightParticipants.takesPart(boss,
                    mc.player)) {
                state.lastSeen = now;
            }
            if (now - state.lastSeen < longConstant15() && state.damage > 0L && (active == null || state.lastSeen > active.lastSeen)) {
                active = state;
            }
        }
        // Removal runs after the entry loop so the map is not changed while it is being iterated.
        bossStates.values().removeIf(state -> now - state.lastSeen > longConstant16());
        if (active != null) {
            // The bar stays fully opaque until it is within 1000 ms of longConstant17 ms since
            // last seen, then fades linearly to 0.
            drawBossBar(graphics, active, now, sw, sh, Mth.clamp(
                    (longConstant17() - (now - active.lastSeen)) / 1000.0F, 0.0F, 1.0F));
        }
    }

    /**
     * Projects by taking dot products of the camera-relative vector with the look, left and up
     * vectors. Points less than 0.3 blocks ahead return null. The left component is negated so
     * positive x is to the right.
     */
    private static float[] projectToScreen(Camera camera, Vec3 world, double tanHf, int sw, int sh) {
        Vec3 camPos = camera.getPosition();
        Vec3 rel = world.subtract(camPos);
        Vector3fc look = camera.getLookVector();
        Vector3fc up = camera.getUpVector();
        Vector3fc left = camera.getLeftVector();
        double depth = rel.x * look.x() + rel.y * look.y() + rel.z * look.z();
        if (depth < 0.3) return null;

        double px = -(rel.x * left.x() + rel.y * left.y() + rel.z * left.z());
        double py = rel.x * up.x() + rel.y * up.y() + rel.z * up.z();
        // Example: depth 10, px 2, tanHf 0.7 give ndcX ≈ 0.2857. With sw 854 and sh 480 the screen
        // x is 427 + 0.2857 × 240 ≈ 495.6.
        double ndcX = px / (depth * tanHf);
        double ndcY = py / (depth * tanHf);
        // Both axes are scaled by the screen height to keep the aspect ratio.
        return new float[]{
                (float) (sw / 2.0 + ndcX * sh / 2.0),
                (float) (sh / 2.0 - ndcY * sh / 2.0)
        };
    }

    /**
     * Same animation shape as drawPlayerPopup, but it lasts popupLifetime. It pops in over 110 ms
     * from 2.1×, starts fading at 72% of its life, and rises 22 px, or 14 px for markers and kind
     * 4.
     */
    private static void drawPopup(GuiGraphics graphics, Font font, Popup popup,
                                  long age, float sx, float sy) {
        long life = popupLifetime(popup);
        float t = age / (float) life;
        float pop = Mth.clamp(age / 110.0F, 0.0F, 1.0F);
        float pump = 1.0F + (1.0F - pop) * 1.1F;
        float fade = Mth.clamp((t - 0.72F) / 0.28F, 0.0F, 1.0F);
        float alpha = pop * (1.0F - fade);
        if (alpha < 0.02F) return;
        float rise = 1.0F - (1.0F - t) * (1.0F - t);

        // Kinds 1 and 3 are enlarged 1.25×. Base heat is 2.0 for the local player, 1.45 for other
        // players and 1.3 otherwise, so the local player's special hit draws at 2.5.
        boolean special = popup.kind == 1 || popup.kind == 3;
        float heat = popup.mine ? 2.0F : popup.playerSource ? 1.45F : 1.3F;
        if (special) {
            heat *= 1.25F;
        }
        float scale = heat * (pump * (1.0F - fade * 0.25F));
        int a = (int) (alpha * 255.0F);

        // The label scale is bossScale times the width ratio of two linked strings. The max(…, 1)
        // guard stops a zero-width string from dividing by zero.
        if (popup.kind == BOSS_KIND) {
            float bossScale = 2.1F * pump;
            float labelTaper = bossScale * HudDraw.textWidth(graphics, HudDraw.IIII.do_, stringConstant18(),
                    bossScale * 0.68F, bossScale * 0.68F * 0.6F)
                    / Math.max(HudDraw.textWidth(graphics, HudDraw.IIII.do_, stringConstant19(),
                    bossScale * 0.68F, bossScale * 0.68F * 0.6F), 1.0F);
            float bx = Math.round(sx);
            float by = Math.round(sy - rise * 14.0F);
            // The label height uses the font metric do__3 at the average of both scales plus 2 px.
            // The 0.2 horizontal shift matches the shear applied in drawText.
            float nameTall = HudDraw.IIII.do_.do__3 * 0.68F * (bossScale + labelTaper) * 0.5F + 2.0F;
            drawText(graphics, font, stringConstant20(), bx + nameTall * 0.2F,
                    by - nameTall, labelTaper, 16775920,
                    15922681, 723984, a);
            drawText(graphics, font, stringConstant21(), bx, by, bossScale,
                    15922681, 13028566, 723984, a);
            return;
        }

        // Kind 4 shows linked text instead of the numeric value, at a fixed 1.3× pump.
        if (popup.kind == 4) {
            float hx = Math.round(sx + popup.offsetX);
            float hy = Math.round(sy + popup.offsetY - rise * 14.0F);
            drawText(graphics, font, stringConstant22(), hx, hy, 1.3F * pump, 15922681, 13028566, 723984, a);
            return;
        }

        int fill, hi;

        // The local player's hits use the brightest pair. Other players' hits and special kinds
        // use the warm pair, with a different highlight for special. All remaining hits use the
        // dim pair.
        if (popup.mine) {
            fill = 16775920;
            hi = 16773304;
        } else if (popup.playerSource || special) {
            fill = 16773304;
            hi = special ? 15779936 : 13739336;
        } else {
            fill = 15001838;
            hi = 11844294;
        }

        String text = Long.toString(popup.value);

        float px = Math.round(sx + popup.offsetX + popup.index * 9.0F);
        float py = Math.round(sy + popup.offsetY + popup.index * 11.0F - rise * 22.0F);
        drawText(graphics, font, text, px, py, scale, fill, hi, 723984, a);

        // For the local player's special hits, adds a 2×2 glow near the top right of the number:
        // half the text width plus the shear shift, raised by half the glyph height.
        if (popup.mine && special) {
            float critTaper = scale * 0.68F;
            float critShift = HudDraw.IIII.do_.do__3 * critTaper;
            float crx = Math.round(px + HudDraw.textWidth(graphics, HudDraw.IIII.do_, text, critTaper,
                            critTaper * 0.6F) * 0.5F
                    + critShift * 0.2F) - 1.0F;
            float cry = Math.round(py - critShift * 0.5F) - 1.0F;
            II1II.addGlowRect(graphics, crx, cry, 2.0F, 2.0F, 16773304, 0.5F * alpha);
        }

        // Kind 3 adds a smaller label just above the number, never smaller than scale 1.
        if (popup.kind == 3) {
            drawText(graphics, font, stringConstant23(), px, py - scale * 9.0F - 1.0F,
                    Math.max(1.0F, scale * 0.55F), 16773304, 15779936, 723984, a);
        }

    }

    /**
     * Back-ease-out with overshoot 1.70158 on an input clamped to 0..1. It returns 0 at 0 and 1 at
     * 1, peaking at about 1.10 near t ≈ 0.58.
     */
    private static float easeOutBack(float value) {
        float t = Math.max(0.0F, Math.min(1.0F, value));
        float overshoot = 1.70158F;
        float step = t - 1.0F;
        return 1.0F + (overshoot + 1.0F) * step * step * step + overshoot * step * step;
    }

    /**
     * Over 320 ms the bar slides in from 28 px right of sw − 10 and briefly overshoots about 3 px
     * left. healthSmoother draws the damage number right-aligned at centre − 2, and its return
     * value sets where the underline starts to the left of centre.
     */
    private static void drawBossBar(GuiGraphics graphics, BossState state, long now,
                                    int sw, int sh, float alpha) {
        if (alpha < 0.02F) return;

        float slide = easeOutBack((now - state.createdMillis) / 320.0F);
        float centre = sw - 10.0F + Math.round((1.0F - slide) * 28.0F);
        // The bar sits 16 px below the panel or at 24% of the screen height, whichever is lower on
        // screen.
        float top = Math.round(Math.max(II1I.getPanelHeight() + 16.0F, sh * 0.24F));

        // While the local player has hit recently, the smoothed chip value rises toward 1 and
        // enlarges the damage text by up to 0.12.
        boolean hit = now - state.lastPlayerHit < longConstant24();
        float chip = state.barSmoother.do_(hit ? 1.0F : 0.0F);

        String boss = stringConstant25();
        // The background box is sized from the label's width plus 16 px and ends 6 px past the
        // label's right-aligned anchor at centre − 6.
        float bossLabelWidth = Math.round(HudDraw.textWidth(graphics, HudDraw.IIII.if_, boss,
                0.78F, 1.2F));
        HudRenderer.drawBar(graphics, centre - bossLabelWidth - 16.0F, top,
                bossLabelWidth + 16.0F, 11.0F, 0,
                8, 2.5F, 1.0F, alpha * 0.92F);
        HudRenderer.drawText(graphics, HudDraw.IIII.if_, boss,
                centre - 6.0F, top + 7.8F,
                1.0F, 0.78F, 1.2F, 16775920, alpha);

        // Underline below the damage counter, ending at the right edge.
        HudDraw.drawHorizontalLine(graphics,
                centre - state.healthSmoother.do_(graphics, HudDraw.IIII.do_, state.damage,
                        centre - 2.0F, top + 32.0F,
                        1.55F + 0.12F * chip,
                        15779936, alpha, -16053232, 1.0F) - 2.0F,
                centre, top + 35.0F, 1.0F, HudRenderer.withAlpha(13739336, alpha * 0.9F));
    }

    /**
     * Returns early when alpha is below 4 of 255. The push/pop pair keeps the translate and shear
     * from leaking into later draws. Colours are forced opaque, and transparency is passed
     * separately as a / 255.
     */
    public static void drawText(GuiGraphics g, Font f, String t, float x, float y,
                          float scale, int fill, int hi, int shadowColor, int a) {
        if (a < 4) return;
        // Text draws at 68% of the requested scale, with 60% of that as the second scale argument.
        float baseScale = scale * 0.68F;
        PoseStack pose = g.pose();
        pose.pushPose();
        // Moving down by half the scaled glyph height makes y the text's vertical middle rather
        // than its top.
        pose.translate(x, y + HudDraw.IIII.do_.do__3 * baseScale * 0.5F, 0.0F);
        // Shear for a slanted look.
        GuiDrawing.multiplyPose(pose, new Matrix3x2f(
                1.0F, 0.0F,
                -0.2F, 1.0F,
                0.0F, 0.0F
        ));
        HudDraw.drawText(g, HudDraw.IIII.do_, t, 0.0F, 0.0F, 0.5F,
                baseScale, baseScale * 0.6F,
                HudDraw.IIlI.do__2(0xFF000000 | fill, 0xFF000000 | hi), a / 255.0F,
                0xFF000000 | shadowColor, 1.0F);
        pose.popPose();
    }

    /**
     * kind is the packet's for__2() or BOSS_KIND, and index is the combo step used for staggering.
     */
    private record Popup(long value, Vec3 position, long startMillis,
                         int kind,
                         boolean mine, boolean playerSource, int index,
                         float offsetX,
                         float offsetY) {
    }

    /**
     * entityId and uuid let render follow the target, fallback is the packet position, style
     * selects size and colour, and stack is the per-target combo step.
     */
    private record PlayerPopup(long value, UUID uuid, int entityId,
                               Vec3 fallback, long startMillis,
                               int style, int stack,
                               float offsetX,
                               float offsetY) {
    }

    // Decodes a linked constant; the key depends on the declaring class name and the constant name.
    private static Object E(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded) {
        // Operator precedence makes this (classHash × 31 + nameHash) XOR the mask. Each character
        // is then XORed with the high bits of a 1103515245/12345 linear congruential step.
        int seed = lookup.lookupClass().getName().hashCode() * 31 + name.hashCode() ^ 0x8d836f71;
        char[] cs = encoded.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            seed = seed * 1103515245 + 12345;
            cs[i] ^= seed >>> 16;
        }
        // A long takes the first four decoded chars as 16-bit pieces from most to least
        // significant, and an int takes the first two. Any other type yields the interned string.
        if (type == long.class)
            return ((long) cs[0] << 48) | ((long) cs[1] << 32) | ((long) cs[2] << 16) | cs[3];
        if (type == int.class) return (cs[0] << 16) | cs[1];
        return new String(cs).intern();
    }

    /**
     * Linked cells populated once per cell id.
     */
    private static final class Linkage {
        /**
         * Holds one slot for each id 0 to 26, one per accessor below, including the bootstrap
         * handle in slot 1.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(27);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets the first stored result win. A caller that loses the race returns the
         * stored cell, even if its own result or error differed.
         */
        static Linkage keep(int id, Object value, LinkageError error) {
            cells.compareAndSet(id, null, new Linkage(value, error));
            return cells.get(id);
        }

        /**
         * A stored error is rethrown on every call, so a failed constant keeps failing the same
         * way.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Requires the bootstrap result to be a CallSite whose target type equals args[2]. Errors
         * pass through unchanged; other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object out = bootstrap.invokeWithArguments(args);
                if (!(out instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) out).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return out;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap that takes at least two parameters, the first being a Lookup. The
         * result passes through an identity handle of type args[2], which casts to that type or
         * unboxes for long.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                Object out = bootstrap.invokeWithArguments(args);
                return MethodHandles.identity((Class<?>) args[2]).invoke(out);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps reflective failures to the matching LinkageError subtype, falling back to
         * IncompatibleClassChangeError. A LinkageError cause is returned as is; otherwise the
         * cause, or the exception itself, is attached.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError out = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) out = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) out = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) out = new NoSuchFieldError(e.getMessage());
            out.initCause(e.getCause() == null ? e : e.getCause());
            return out;
        }

        /**
         * Rethrows any throwable, checked or not, without declaring it, by casting to an unchecked
         * type parameter; it never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Each accessor follows this pattern: read its cell, resolve through constant and
     * bootstrapHandle when the cell is empty, then store either the value or the LinkageError. Two
     * threads can both resolve, but keep stores only the first.
     */
    private static long longConstant0() {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(0, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Matches E's parameter list (Lookup, String, Class, String) with an Object return.
     */
    private static MethodType bootstrapType() {
        Class<?>[] params = {MethodHandles.Lookup.class, String.class, Class.class, String.class};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Caches the handle for the static decoder in cell 1. Reflective lookup failures are converted
     * by failure so later calls rethrow a LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(
                        I1Il.class, "",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cell 2: the value carried by kind-4 popups.
     */
    private static long longConstant1() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(2, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 3: the window in milliseconds that keeps onDamageEvent's combo counting up.
     */
    private static long longConstant2() {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(3, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 4: the timestamp a new per-UUID combo entry starts with.
     */
    private static long longConstant3() {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(4, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 5: the window within which a repeat hit on the same UUID raises its combo.
     */
    private static long longConstant4() {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(5, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 6: the highest combo step for player hits.
     */
    private static long longConstant5() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(6, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 7: the modulus for a player popup's horizontal offset.
     */
    private static long longConstant6() {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(7, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 8: the modulus for a player popup's vertical offset.
     */
    private static long longConstant7() {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(8, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 9: the age past which a combo entry is pruned.
     */
    private static long longConstant8() {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(9, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 10: the label drawn above style-2 player popups.
     */
    private static String stringConstant9() {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(10, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 11: how long a non-crit player popup keeps adding flash.
     */
    private static long longConstant10() {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(11, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 12: the value stored in boss marker popups.
     */
    private static long longConstant11() {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(12, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 13: the lifetime of boss marker popups.
     */
    private static long longConstant12() {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(13, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 14: the lifetime of all other popups.
     */
    private static long longConstant13() {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(14, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 15: the lifetime of player popups.
     */
    private static long longConstant14() {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(15, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 16: how recently a boss must have been seen to become the active bar.
     */
    private static long longConstant15() {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(16, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 17: the age of lastSeen after which a BossState is removed.
     */
    private static long longConstant16() {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(17, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 18: the time since last seen at which the bar's alpha reaches 0.
     */
    private static long longConstant17() {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(18, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 19: the numerator string for the boss marker label scale.
     */
    private static String stringConstant18() {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(19, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 20: the denominator string for the boss marker label scale.
     */
    private static String stringConstant19() {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(20, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 21: the upper line of the boss marker.
     */
    private static String stringConstant20() {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(21, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 22: the main line of the boss marker.
     */
    private static String stringConstant21() {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(22, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 23: the text shown for kind-4 popups.
     */
    private static String stringConstant22() {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(23, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 24: the label above kind-3 numbers.
     */
    private static String stringConstant23() {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(24, null, e);
            }
        }
        return (String) cell.get();
    }

    /**
     * Cell 25: the window after the local player's last hit during which the bar pulses.
     */
    private static long longConstant24() {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        long.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(25, null, e);
            }
        }
        return (long) cell.get();
    }

    /**
     * Cell 26: the label drawn on the boss bar.
     */
    private static String stringConstant25() {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                        "",
                        String.class, ""), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(26, null, e);
            }
        }
        return (String) cell.get();
    }
}
