package cyou.rimuru.rimulib.mc1211;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.Rimulib. Registers a mod by name.
public class Rimulib {
    public Rimulib() {}

    public static RimuMod register(String name, Class<?> modClass) { return new RimuMod(name); }
}
