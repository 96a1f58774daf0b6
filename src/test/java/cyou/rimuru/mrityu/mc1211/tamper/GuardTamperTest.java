/*
 * Tests the tamper checks: ClassCheck.verify over a list of classes, sealed pool entries in III1,
 * and BossStateStore's boss records, whose load and damage calls answer with small int codes. The
 * BossStateStore tests share the single INSTANCE but each uses a fresh random UUID, so their
 * records stay apart. The III1 tests build new instances instead.
 */
package cyou.rimuru.mrityu.mc1211.tamper;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class GuardTamperTest {

    @Test
    void classCheckPassesTheModAndNamesAForeignClass() {
        // verify returns null when every class passes, and isVerified then reads true. With
        // String.class in the list, it returns that class's name and isVerified turns false.
        assertNull(ClassCheck.verify(ClassCheck.class, BossStateStore.class, III1.class));
        assertTrue(ClassCheck.isVerified());
        assertEquals(String.class.getName(), ClassCheck.verify(ClassCheck.class, String.class));
        assertFalse(ClassCheck.isVerified());
    }

    @Test
    void sealedPoolEntryRoundTripsAndAnEditedOneIsRefused() {
        UUID id = UUID.randomUUID();
        ServerPlayer player = new ServerPlayer() {
            @Override
            public UUID getUUID() {
                return id;
            }
        };
        III1 store = new III1();
        // do__15 answers 1 for the tie, and do__32 then yields the sealed bytes for this player's
        // entry.
        assertEquals(1, store.do__15(player, UUID.randomUUID()));
        byte[] bytes = store.do__32(id);

        III1 fresh = new III1();
        // A new III1 accepts the bytes with code 0, and do__4 reads III1.MAX.
        assertEquals(0, fresh.do__33(id, bytes));
        assertEquals(III1.MAX, fresh.do__4(id));
        // Flipping one bit in the middle makes do__33 answer 2. do__3 is then false, and the first
        // element of do__35 reports do__4 true.
        bytes[bytes.length / 2] ^= 1;
        III1 other = new III1();
        assertEquals(2, other.do__33(id, bytes));
        assertFalse(other.do__3(id));
        assertTrue(other.do__35().iterator().next().do__4());
    }

    @Test
    void editedBossRecordIsPutBack() {
        UUID id = UUID.randomUUID();
        // Code 0 for an empty payload, with 2000 as the health the record reads afterwards.
        assertEquals(0, BossStateStore.INSTANCE.do__18(id, new byte[0], new byte[]{1}, 2000.0f));
        SealedRecords.IIII record = BossStateStore.INSTANCE.do__19(id);
        // The field is written directly, and do__22 then replaces the record with a new object
        // that reads 2000 again.
        record.health = 1.0f;
        BossStateStore.INSTANCE.do__22(id);
        assertNotSame(record, BossStateStore.INSTANCE.do__19(id));
        assertEquals(2000.0f, BossStateStore.INSTANCE.do__19(id).do_());
    }

    // the boss record's own save and load (LiveBosses.save, SealedRecords.create) stop at hidden constants (PlayerLocator, SealedRecords):
    // the store's part runs here, with the signature of a saved record
    @Test
    void bossRecordSavedAtPhaseThreeComesBackOnANewServerAndAnEditedOneIsRefused() {
        UUID id = UUID.randomUUID();
        BossStateStore store = BossStateStore.INSTANCE;
        byte[] sig = {7, 7};
        // The record is created with sig {7, 7}. do__25 with 1600 then takes 2000 down to 400 and
        // into phase 3, as the assertions after the reload show.
        assertEquals(0, store.do__18(id, new byte[0], sig, 2000.0f));
        store.do__25(id, 1600.0f);
        byte[] payload = store.payload(id, sig);

        // if__9 empties the store so the next load starts over. With the saved payload, do__18
        // answers 1 and the record comes back at phase 3 with 400 health.
        store.if__9();
        assertEquals(1, store.do__18(id, payload, sig, 2000.0f));
        assertEquals(3, store.do__19(id).do__2());
        assertEquals(400.0f, store.do__19(id).do_());

        // One flipped bit makes do__18 answer 2 and fall back to a fresh record: phase 1 at 2000.
        payload[payload.length / 2] ^= 1;
        store.if__9();
        assertEquals(2, store.do__18(id, payload, sig, 2000.0f));
        assertEquals(1, store.do__19(id).do__2());
        assertEquals(2000.0f, store.do__19(id).do_());
    }

    // SealedRecords.applyDamage, which sends code 3 and stuns the boss when new_ answers, stops at hidden constants: the rule
    // it asks the store runs here
    @Test
    void onlyTheHitThatCrossesIntoANewPhaseStunsTheBoss() {
        UUID id = UUID.randomUUID();
        BossStateStore store = BossStateStore.INSTANCE;
        // The boss starts at 100 health. The first 30 leaves 70 with no phase change, so neither
        // new_ nor try_ is true. The second 30 brings it to 40 and phase 2.
        store.do__17(id, 100.0f);
        store.do__23(id, null, 30.0f, false);
        assertFalse(store.new_(id) || store.try_(id));
        store.do__23(id, null, 30.0f, false);
        assertEquals(2, store.do__19(id).do__2());
        assertTrue(store.new_(id) && store.try_(id));
        // A further 5 stays in phase 2, and both checks read false again, so they answer true only
        // for the hit that crossed.
        store.do__23(id, null, 5.0f, false);
        assertFalse(store.new_(id) || store.try_(id));
    }

    @Test
    void bossFallsThroughPhasesIntoAShieldedFinalStageAndDiesAtTheLastRank() {
        UUID id = UUID.randomUUID();
        BossStateStore store = BossStateStore.INSTANCE;
        // 60 of 100 reaches phase 2. Then 500 more, far past zero, leaves health at 1 with new_
        // and do__3 true instead of ending the fight.
        store.do__17(id, 100.0f);
        store.do__25(id, 60.0f);
        assertEquals(2, store.do__19(id).do__2());
        store.do__25(id, 500.0f);
        assertEquals(1.0f, store.do__19(id).do_());
        assertTrue(store.new_(id) && store.do__19(id).do__3());
        ServerPlayer player = new ServerPlayer();
        // do__24 answers 4 when the player is null and 3 for a real player.
        assertEquals(4, store.do__24(id, null, false));
        assertEquals(3, store.do__24(id, player, false));
        int last = 0;
        // The loop stops once byte_ turns true, or after 70 hits. if__2 ends at 64, and the last
        // hit answers 2.
        for (int hit = 0; hit < 70 && !store.byte_(id); hit++) {
            last = store.do__24(id, player, false);
        }
        assertEquals(64, store.do__19(id).if__2());
        assertEquals(2, last);
        // case_ reads true once and false on the next call, so it reports a single time. char_
        // then reads true and int_ false.
        assertTrue(store.case_(id) && !store.case_(id));
        assertTrue(store.char_(id));
        assertFalse(store.int_(id));
    }
}
