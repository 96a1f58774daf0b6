package cyou.rimuru.rimulib.mc1211;

// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.RimuMod. A registered mod handle.
public class RimuMod {
    private final String name;

    public RimuMod(String name) { this.name = name; }

    public ModLog log(String name) { return new ModLog(this.name + "/" + name); }
}
