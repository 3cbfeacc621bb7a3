package de.tum.in.bode.JMic.Testumgebung;

/**
 * This class contains the data of one row of a test record
 */
class InputRecord
{
    /**
     * Bit-packed input and expected output vector of one test row. mStatus and mueStatus are
     * bytes, so each holds at most 8 status bits.
     */
    public int eingaenge;
    public byte mStatus;
    public byte mueStatus;
    public int erwarteteAusgaenge;
    public String kommentar;

    public InputRecord(int ein, byte masch, byte mikro, int aus, String komm)
    {
        eingaenge = ein;
        mStatus = masch;
        mueStatus = mikro;
        erwarteteAusgaenge = aus;
        kommentar = komm;
    }
};
