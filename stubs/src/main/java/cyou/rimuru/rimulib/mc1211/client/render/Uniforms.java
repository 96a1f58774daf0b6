package cyou.rimuru.rimulib.mc1211.client.render;


// Stand-in for the maker's library rimulib: cyou.rimuru.rimulib.mc1211.client.render.Uniforms. Plain shape for compiling and running the mod outside the game.
public interface Uniforms {
    void f1(String name, float value);
    void f4(String name, float x, float y, float z, float w);
    void vec4s(String name, float[] values);
    void texture(String name, String path);
    void glTexture(String name, int textureId);
}
