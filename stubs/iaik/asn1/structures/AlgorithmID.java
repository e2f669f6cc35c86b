// Stand-in for the outside SSL library's class iaik.asn1.structures.AlgorithmID: it only keeps the
// object identifier and names it is given; the JDK knows its algorithms already.
package iaik.asn1.structures;

public class AlgorithmID {
    private final String oid;
    private final String name;
    private final String implementationName;

    public AlgorithmID(String oid, String name, String implementationName) {
        this.oid = oid;
        this.name = name;
        this.implementationName = implementationName;
    }
}
