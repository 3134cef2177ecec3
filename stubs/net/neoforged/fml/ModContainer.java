// Stands in for the host (NeoForge's loader): the loaded mod handed to its constructor; nothing here reads it.
package net.neoforged.fml;

public class ModContainer {
}
