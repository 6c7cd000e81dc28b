package exerelin.campaign;

/** Stand-in for Nexerelin (stubs/): only whether the sector is the Corvus one (the default). */
public class SectorManager {
    private static final SectorManager manager = new SectorManager();
    private boolean corvusMode = true;

    public static SectorManager getManager() { return manager; }
    public boolean isCorvusMode() { return corvusMode; }
    public void setCorvusMode(boolean corvusMode) { this.corvusMode = corvusMode; }
}
