// Stand-in for the outside eduni.simjava package: a small working replacement written from the
// calls this project makes, not the original.
package eduni.simjava;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.PriorityQueue;

/**
 * The discrete-event engine. Each entity's body() runs in a daemon thread of one ThreadGroup, so
 * threads that an entity starts belong to the run too. Time moves only while every live thread
 * of that group waits in sim_get_next: then the earliest pending event (equal times in the order
 * they were scheduled) is handed to one waiting thread, and that thread runs until it waits
 * again.
 */
public class Sim_system
{
    /**
     * A thread waiting for an event of its entity that matches pred (null: any event).
     */
    static class Waiter
    {
        final Thread thread = Thread.currentThread();
        final Sim_predicate pred;
        Sim_event event;

        Waiter(Sim_predicate pred)
        {
            this.pred = pred;
        }
    }

    private static Object lock = new Object();
    private static ArrayList<Sim_entity> entities = new ArrayList<Sim_entity>();
    private static PriorityQueue<Sim_event> future = NewQueue();
    private static HashSet<Thread> waiting = new HashSet<Thread>();
    private static long order = 0;
    private static volatile double clock = 0;

    private static PriorityQueue<Sim_event> NewQueue()
    {
        return new PriorityQueue<Sim_event>((a, b) -> a.time != b.time ? Double.compare(a.time, b.time)
                                                                       : Long.compare(a.order, b.order));
    }

    /**
     * Forgets the entities, events and clock of an earlier run. Threads of that run stay parked
     * on its own lock.
     */
    public static void initialise()
    {
        lock = new Object();
        entities = new ArrayList<Sim_entity>();
        future = NewQueue();
        waiting = new HashSet<Thread>();
        order = 0;
        clock = 0;
    }

    public static double clock()
    {
        return clock;
    }

    public static Sim_entity get_entity(int id)
    {
        return entities.get(id);
    }

    /**
     * The id of the entity with that name, or -1.
     */
    public static int get_entity_id(String name)
    {
        for (Sim_entity e : entities)
        {
            if (e.get_name().equals(name))
                return e.get_id();
        }
        return -1;
    }

    static int Add(Sim_entity e)
    {
        synchronized (lock)
        {
            entities.add(e);
            return entities.size() - 1;
        }
    }

    static void Schedule(int src, int dest, double delay, int tag, Object data)
    {
        synchronized (lock)
        {
            future.add(new Sim_event(clock + delay, order++, src, dest, tag, data));
        }
    }

    static Sim_event Next(Sim_entity e, Sim_predicate p)
    {
        Object own = lock;
        synchronized (own)
        {
            for (Sim_event ev : e.deferred)
            {
                if (p == null || p.match(ev))
                {
                    e.deferred.remove(ev);
                    return ev;
                }
            }
            Waiter w = new Waiter(p);
            e.waiters.add(w);
            waiting.add(w.thread);
            own.notifyAll();
            while (w.event == null)
                Wait(own, 0);
            return w.event;
        }
    }

    static int Waiting(Sim_entity e, Sim_predicate p)
    {
        synchronized (lock)
        {
            int n = 0;
            for (Sim_event ev : e.deferred)
            {
                if (p == null || p.match(ev))
                    n++;
            }
            return n;
        }
    }

    /**
     * Runs every entity until nothing is pending and every thread waits. The first time that
     * happens, endTag goes to every entity; the second time, run returns.
     */
    public static void run(int endTag)
    {
        ThreadGroup group = new ThreadGroup("simulation");
        synchronized (lock)
        {
            for (Sim_entity e : entities)
            {
                Thread t = new Thread(group, e::body, e.get_name());
                t.setDaemon(true);
                t.start();
            }
            boolean ended = false;
            while (true)
            {
                // a thread that ends without waiting again sends no notice: look again soon
                while (!AllWaiting(group))
                    Wait(lock, 10);
                Sim_event ev = future.poll();
                if (ev == null)
                {
                    if (ended)
                        return;
                    ended = true;
                    for (Sim_entity e : entities)
                        Schedule(-1, e.get_id(), 0, endTag, null);
                    continue;
                }
                clock = ev.time;
                Deliver(ev);
            }
        }
    }

    private static boolean AllWaiting(ThreadGroup group)
    {
        Thread[] threads = new Thread[group.activeCount() + 16];
        int n = group.enumerate(threads);
        for (int i = 0; i < n; i++)
        {
            if (!waiting.contains(threads[i]))
                return false;
        }
        return true;
    }

    /**
     * Hands the event to a thread of its destination whose predicate matches it, else to one
     * that waits for any event, else defers it.
     */
    private static void Deliver(Sim_event ev)
    {
        Sim_entity dest = entities.get(ev.dest);
        Waiter chosen = null;
        for (Waiter w : dest.waiters)
        {
            if (w.pred != null && w.pred.match(ev))
            {
                chosen = w;
                break;
            }
        }
        for (Waiter w : dest.waiters)
        {
            if (chosen == null && w.pred == null)
                chosen = w;
        }
        if (chosen == null)
        {
            dest.deferred.add(ev);
            return;
        }
        dest.waiters.remove(chosen);
        waiting.remove(chosen.thread);
        chosen.event = ev;
        lock.notifyAll();
    }

    private static void Wait(Object on, long millis)
    {
        try
        {
            on.wait(millis);
        }
        catch (InterruptedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
