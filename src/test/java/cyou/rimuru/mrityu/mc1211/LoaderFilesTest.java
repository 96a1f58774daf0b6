/*
 * Checks that the mod's resource files agree with its Java sources. Every class listed in the two
 * mixin configs must be a source carrying @Mixin, and each such source must be listed exactly
 * once. The mods.toml mod id must equal the only @Mod value in the sources. The dimension file
 * named by VoidDimension.KEY must exist and name a shipped dimension type. Every path resolves
 * from ROOT, and the helpers data and read turn namespaced ids into resource paths and paths into
 * text.
 */
package cyou.rimuru.mrityu.mc1211;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import cyou.rimuru.mrityu.mc1211.boss.VoidDimension;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;

// the loader's files join what the code holds
class LoaderFilesTest {
    // @Mixin is kept in class files only (CLASS retention), so mixins are read from the sources;
    // Maven runs tests from mod/, runtest.sh from the repository root
    static final Path ROOT = Files.isDirectory(Path.of("src/main/java")) ? Path.of("") : Path.of("..");
    /**
     * Both source scans walk this root, and config entries map to files under it by turning dots
     * into slashes.
     */
    static final Path JAVA = ROOT.resolve("src/main/java");
    static final Pattern MIXIN = Pattern.compile("(?m)^\\s*@Mixin\\s*\\(");

    @Test
    void mixinConfigsNameEveryMixinOnceAndOnlyMixins() throws IOException {
        // Collects the entries of both configs and all sides with duplicates kept, so the second
        // loop can count each name with Collections.frequency.
        List<String> named = new ArrayList<>();
        for (String config : List.of("mrityu_demo.mixins.json", "mrityu_demo.client.mixins.json")) {
            JsonObject json = JsonParser.parseString(read(ROOT.resolve("src/main/resources/" + config))).getAsJsonObject();
            // A config may lack any of the three arrays; absent ones are skipped rather than
            // failing.
            for (String side : List.of("mixins", "client", "server")) {
                if (!json.has(side)) continue;
                for (JsonElement entry : json.getAsJsonArray(side)) {
                    // Entries are relative to the config's package field, e.g. package a.b with
                    // entry C gives a.b.C, looked for at src/main/java/a/b/C.java.
                    String name = json.get("package").getAsString() + "." + entry.getAsString();
                    Path source = JAVA.resolve(name.replace('.', '/') + ".java");
                    assertTrue(Files.exists(source) && MIXIN.matcher(read(source)).find(), config + " names " + name + ", which is no mixin or accessor");
                    named.add(name);
                }
            }
        }
        try (Stream<Path> files = Files.walk(JAVA)) {
            // The stream is turned into an Iterable so the loop body may throw the IOException
            // from read.
            for (Path source : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                if (!MIXIN.matcher(read(source)).find()) continue;
                // Backslashes become slashes first, so Windows paths also come out dotted, e.g.
                // x\y\Z.java becomes x.y.Z.
                String name = JAVA.relativize(source).toString().replace('\\', '/').replace('/', '.').replaceAll("\\.java$", "");
                // Zero means a mixin no config lists; two means it is listed twice, in one config
                // or across both.
                assertEquals(1, Collections.frequency(named, name), name + " must be named in exactly one mixin config");
            }
        }
    }

    @Test
    void modsTomlIdIsTheModId() throws IOException {
        // Takes the first modId that directly follows a [[mods]] header.
        Matcher toml = Pattern.compile("\\[\\[mods]]\\s*modId\\s*=\\s*\"([^\"]+)\"")
                .matcher(read(ROOT.resolve("src/main/resources/META-INF/neoforge.mods.toml")));
        assertTrue(toml.find());
        List<String> ids = new ArrayList<>();
        try (Stream<Path> files = Files.walk(JAVA)) {
            for (Path source : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                // Only @Mod at the very start of a line with a string literal inside the
                // parentheses is counted; indented uses or a constant argument are not.
                Matcher mod = Pattern.compile("(?m)^@Mod\\(\"([^\"]+)\"\\)").matcher(read(source));
                while (mod.find()) ids.add(mod.group(1));
            }
        }
        // Comparing lists rather than sets requires exactly one @Mod in all sources, so a second
        // @Mod with the same id still fails.
        assertEquals(List.of(toml.group(1)), ids);
    }

    @Test
    void voidDimensionIsShippedAndNamesItsType() throws IOException {
        // the key the code holds names the dimension file; the dimension names its type, which is shipped and has no
        // sky light (the client's void effects draw no sky)
        JsonObject dimension = JsonParser.parseString(read(data(VoidDimension.KEY.location().toString(), "dimension"))).getAsJsonObject();
        // The type is itself a namespaced id, resolved through data into the dimension_type
        // folder.
        Path type = data(dimension.get("type").getAsString(), "dimension_type");
        assertTrue(Files.isRegularFile(type), "the dimension names " + dimension.get("type") + ", which is not shipped");
        assertFalse(JsonParser.parseString(read(type)).getAsJsonObject().get("has_skylight").getAsBoolean());
    }

    static Path data(String id, String kind) {
        // Turns ns:path into data/ns/<kind>/path.json; an id with no colon throws
        // ArrayIndexOutOfBoundsException on part[1].
        String[] part = id.split(":");
        return ROOT.resolve("src/main/resources/data/" + part[0] + "/" + kind + "/" + part[1] + ".json");
    }

    static String read(Path path) throws IOException {
        return Files.readString(path);
    }
}
