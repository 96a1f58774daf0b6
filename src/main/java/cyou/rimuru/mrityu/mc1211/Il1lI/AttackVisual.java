package cyou.rimuru.mrityu.mc1211.Il1lI;

// the client visual of one or more boss attacks (telegraphs, arcs, markers), registered per attack name:
// do_ draws a running attack each frame, do__2 updates it each tick, do__3 fills the attack's setup under its id,
// do__4 is how many ticks the visual lasts after the attack
public interface AttackVisual {
    void do_(ClientAttackRun context, AttackDrawContext renderer);

    void do__2(ClientAttackRun context);

    void do__3(AttackSetup setup, int id);

    int do__4();
}
