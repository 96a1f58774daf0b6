package cyou.rimuru.mrityu.mc1211.Il1lI;

// what an attack visual fills in for its attack id: the id, then three groups of numbers
// (five, four and three values; their meaning belongs to the one reading them)
public interface AttackSetup {
    void do_(int id);

    void do__2(float a, float b, float c, float d, float e);

    void do__3(float a, float b, float c, float d);

    void do__5(float a, float b, float c);
}
