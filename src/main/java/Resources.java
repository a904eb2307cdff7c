class Resources
{
    // The table of the chosen language; null until run() loads one.
    String strings[];

    public final void load(String table[])
    {
        strings = table;
    }
}
