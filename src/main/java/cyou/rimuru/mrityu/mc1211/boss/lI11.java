package cyou.rimuru.mrityu.mc1211.boss;

import net.minecraft.world.item.Item;

// the first item (creative tab icon, spawn-eggs tab); its callers give it nothing beyond a plain item
public class lI11 extends Item {
    public lI11(Item.Properties properties) {
        super(properties);
    }
}
