// Stand-in for the host ORB (the ORB that loads this plug-in can't be had here). Made by
// org.omg.CORBA.ORB.init(args, props) with org.omg.CORBA.ORBClass=com.veltania.CORBA.ORB, it keeps
// the properties, gives a logger, registers the host's own initial references (OCI factory
// registries, URL registry, POA manager factory, OCI current) and hands every other org.omg
// member on to a JacORB ORB that it starts.
package com.veltania.CORBA;

import com.veltania.OB.CorbalocURLScheme;
import com.veltania.OB.Logger;
import com.veltania.OB.ProtocolPolicy;
import com.veltania.OB.URLRegistry;
import com.veltania.OBPortableServer.POAManagerFactory;
import com.veltania.OCI.AccFactoryRegistry;
import com.veltania.OCI.ConFactoryRegistry;
import com.veltania.OCI.Current;
import com.veltania.OCI.PluginIdSeqHelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.omg.CORBA.Any;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyError;
import org.omg.CORBA.Request;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.WrongTransaction;
import org.omg.CORBA.ORBPackage.InvalidName;

public class ORB extends org.omg.CORBA_2_4.ORB
{
    private Properties properties_;
    private Logger logger_;
    private org.omg.CORBA.ORB orb_;
    private final Map<String, org.omg.CORBA.Object> references_ =
        new LinkedHashMap<String, org.omg.CORBA.Object>();

    public Properties properties()
    {
        return properties_;
    }

    public Logger logger()
    {
        return logger_;
    }

    protected void set_parameters(String[] args, Properties props)
    {
        properties_ = props != null ? props : new Properties();
        logger_ = new Logger();

        Properties jacorb = new Properties();
        jacorb.putAll(properties_);
        jacorb.put("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
        jacorb.put("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
        orb_ = org.omg.CORBA.ORB.init(args, jacorb);

        AccFactoryRegistry accFactoryRegistry = new AccFactoryRegistry();
        URLRegistry urlRegistry = new URLRegistry();
        urlRegistry.add_scheme(new CorbalocURLScheme());
        references_.put("OCIConFactoryRegistry", new ConFactoryRegistry());
        references_.put("OCIAccFactoryRegistry", accFactoryRegistry);
        references_.put("URLRegistry", urlRegistry);
        references_.put("POAManagerFactory", new POAManagerFactory(accFactoryRegistry));
        references_.put("OCICurrent", new Current());
    }

    @SuppressWarnings("deprecation")
    protected void set_parameters(java.applet.Applet app, Properties props)
    {
        // The applet is ignored and no arguments are passed on, whereas the standard applet form
        // of ORB.init takes its parameters from the applet.
        set_parameters(new String[0], props);
    }

    public synchronized void register_initial_reference(String name, org.omg.CORBA.Object obj)
        throws InvalidName
    {
        // A null object is accepted here, while CORBA's register_initial_reference throws
        // BAD_PARAM for a nil reference; a null entry then makes resolve_initial_references fall
        // through to JacORB, and names known only to JacORB are not counted as duplicates.
        if(name == null || name.length() == 0 || references_.containsKey(name))
            throw new InvalidName();
        references_.put(name, obj);
    }

    public synchronized org.omg.CORBA.Object resolve_initial_references(String name)
        throws InvalidName
    {
        org.omg.CORBA.Object obj = references_.get(name);
        return obj != null ? obj : orb_.resolve_initial_references(name);
    }

    public synchronized String[] list_initial_services()
    {
        Set<String> names = new LinkedHashSet<String>(references_.keySet());
        names.addAll(Arrays.asList(orb_.list_initial_services()));
        return names.toArray(new String[0]);
    }

    public Policy create_policy(int type, Any val) throws PolicyError
    {
        if(type != 1330577410)
            return orb_.create_policy(type, val);
        final String[] ids = PluginIdSeqHelper.extract(val);
        class ProtocolPolicyImpl extends org.omg.CORBA.LocalObject implements ProtocolPolicy
        {
            public boolean contains(String id)
            {
                return Arrays.asList(ids).contains(id);
            }

            public int policy_type()
            {
                return 1330577410;
            }

            /**
             * copy returns this same object and destroy does nothing, whereas a Policy's copy
             * gives a separate policy object and destroy ends it.
             */
            public Policy copy()
            {
                return this;
            }

            public void destroy()
            {
            }
        }
        return new ProtocolPolicyImpl();
    }

    public void run() { orb_.run(); }
    public void shutdown(boolean wait) { orb_.shutdown(wait); }
    public void destroy() { orb_.destroy(); }
    public boolean work_pending() { return orb_.work_pending(); }
    public void perform_work() { orb_.perform_work(); }
    public org.omg.CORBA.Object string_to_object(String str) { return orb_.string_to_object(str); }
    public String object_to_string(org.omg.CORBA.Object obj) { return orb_.object_to_string(obj); }
    public NVList create_list(int count) { return orb_.create_list(count); }
    public NamedValue create_named_value(String s, Any any, int flags) { return orb_.create_named_value(s, any, flags); }
    public ExceptionList create_exception_list() { return orb_.create_exception_list(); }
    public ContextList create_context_list() { return orb_.create_context_list(); }
    public Context get_default_context() { return orb_.get_default_context(); }
    public Environment create_environment() { return orb_.create_environment(); }
    public void send_multiple_requests_oneway(Request[] req) { orb_.send_multiple_requests_oneway(req); }
    public void send_multiple_requests_deferred(Request[] req) { orb_.send_multiple_requests_deferred(req); }
    public boolean poll_next_response() { return orb_.poll_next_response(); }
    public Request get_next_response() throws WrongTransaction { return orb_.get_next_response(); }
    public TypeCode create_struct_tc(String id, String name, StructMember[] members) { return orb_.create_struct_tc(id, name, members); }
    public TypeCode create_union_tc(String id, String name, TypeCode disc, UnionMember[] members) { return orb_.create_union_tc(id, name, disc, members); }
    public TypeCode create_enum_tc(String id, String name, String[] members) { return orb_.create_enum_tc(id, name, members); }
    public TypeCode create_alias_tc(String id, String name, TypeCode original) { return orb_.create_alias_tc(id, name, original); }
    public TypeCode create_exception_tc(String id, String name, StructMember[] members) { return orb_.create_exception_tc(id, name, members); }
    public TypeCode create_interface_tc(String id, String name) { return orb_.create_interface_tc(id, name); }
    public TypeCode create_local_interface_tc(String id, String name) { return orb_.create_local_interface_tc(id, name); }
    public TypeCode create_string_tc(int bound) { return orb_.create_string_tc(bound); }
    public TypeCode create_wstring_tc(int bound) { return orb_.create_wstring_tc(bound); }
    public TypeCode create_sequence_tc(int bound, TypeCode element) { return orb_.create_sequence_tc(bound, element); }
    @SuppressWarnings("deprecation")
    public TypeCode create_recursive_sequence_tc(int bound, int offset) { return orb_.create_recursive_sequence_tc(bound, offset); }
    public TypeCode create_array_tc(int length, TypeCode element) { return orb_.create_array_tc(length, element); }
    public TypeCode get_primitive_tc(TCKind kind) { return orb_.get_primitive_tc(kind); }
    public Any create_any() { return orb_.create_any(); }
    public org.omg.CORBA.portable.OutputStream create_output_stream() { return orb_.create_output_stream(); }
}
