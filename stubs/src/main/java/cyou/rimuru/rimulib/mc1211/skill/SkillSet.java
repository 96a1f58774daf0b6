package cyou.rimuru.rimulib.mc1211.skill;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.skill.SkillSet. Plain shape for compiling and running the mod outside the game.
public class SkillSet {
    public SkillSet() {}
    public static int indexOf(Object skill) { return 0; }
}
