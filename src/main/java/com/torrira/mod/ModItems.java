/*
 * Declares a deferred item register under the mod id and adds one spawn egg for the weeping angel
 * entity type with two egg colours. The entries come into being only after the register is
 * attached to the mod event bus.
 */
package com.torrira.mod;

import com.torrira.mod.entity.ModEntityTypes;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, WeepingAngelsMod.MOD_ID);

    public static final RegistryObject<Item> WEEPING_ANGEL_SPAWN_EGG =
            ITEMS.register("weeping_angel_spawn_egg", () ->
                    new ForgeSpawnEggItem(ModEntityTypes.WEEPING_ANGEL, 0x9C9C9C, 0x4A4A4A, new Item.Properties()));
}
