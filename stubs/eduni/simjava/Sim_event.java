// Stand-in for the outside eduni.simjava package: a small working replacement written from the
// calls this project makes, not the original.
package eduni.simjava;

/**
 * An event: its time, who sent it, to whom, its tag and the object it carries (a reference, not a
 * copy).
 */
public class Sim_event
{
    double time;
    long order;
    int src = -1;
    int dest = -1;
    int tag = -1;
    Object data;

    public Sim_event()
    {
    }

    Sim_event(double time, long order, int src, int dest, int tag, Object data)
    {
        this.time = time;
        this.order = order;
        this.src = src;
        this.dest = dest;
        this.tag = tag;
        this.data = data;
    }

    public int get_tag()
    {
        return tag;
    }

    public Object get_data()
    {
        return data;
    }

    public int get_src()
    {
        return src;
    }

    public int get_dest()
    {
        return dest;
    }

    void CopyFrom(Sim_event ev)
    {
        time = ev.time;
        order = ev.order;
        src = ev.src;
        dest = ev.dest;
        tag = ev.tag;
        data = ev.data;
    }
}
