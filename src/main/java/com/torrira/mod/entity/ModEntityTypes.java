/*
 * Declares the angel's entity type in a Forge DeferredRegister for the "weepingangels" namespace.
 * The supplier builds the type only when the register runs, using the constructor reference as the
 * factory and MONSTER as the category.
 */
package com.torrira.mod.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "weepingangels");

    /**
     * A RegistryObject holds its value only after registration has run, so code has to resolve it
     * at or after that point.
     */
    public static final RegistryObject<EntityType<WeepingAngelEntity>> WEEPING_ANGEL =
        ENTITY_TYPES.register("weeping_angel",
            () -> EntityType.Builder.m_20704_(WeepingAngelEntity::new, MobCategory.MONSTER)
                .m_20699_(0.8f, 2.4f)
                .m_20702_(16)
                .m_20712_("weeping_angel"));
}
