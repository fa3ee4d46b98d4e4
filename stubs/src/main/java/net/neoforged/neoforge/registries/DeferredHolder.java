// Stand-in for NeoForge's DeferredHolder: what DeferredRegister gives back for an entry; the mod reads nothing from it.
package net.neoforged.neoforge.registries;

public class DeferredHolder<R, T extends R> {}
