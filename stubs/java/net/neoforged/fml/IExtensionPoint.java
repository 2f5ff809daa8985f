// Stand-in for FML's IExtensionPoint (not the real interface): something a mod hands the host.
package net.neoforged.fml;

public interface IExtensionPoint {
}
