/*
 * Keeps this area's policies in domains, which are sets of directly related policies, and examines
 * those domains on a fixed pool of five worker threads. Policies and entities that are added,
 * removed or changed cause domains to be merged, split or rebuilt; a split may defer the rebuild
 * until the next full examination. Each examination submits one PolicyTask per domain and waits on
 * a latch for all of them. It then runs a post-job pass that powers on queued nodes and disables
 * entities that no domain still covers. initPolicyArea creates the executor, the monitor and the
 * two helper threads, so it must run before any examination or stopPolicyArea. The violation
 * thread re-examines domains whose triggered policies report violated nodes.
 */
package com.intel.dcm.policycontrol;

import com.intel.dcm.api.constants.Day;
import com.intel.dcm.api.constants.EntityType;
import com.intel.dcm.api.constants.PolicyType;
import com.intel.dcm.api.constants.PredefinedEventType;
import com.intel.dcm.api.exceptions.DcmCommunicationException;
import com.intel.dcm.api.exceptions.DcmDataAccessException;
import com.intel.dcm.api.exceptions.DcmIllegalArgumentException;
import com.intel.dcm.api.exceptions.DcmIllegalIdException;
import com.intel.dcm.api.exceptions.DcmIllegalPolicyException;
import com.intel.dcm.api.exceptions.DcmIllegalStateException;
import com.intel.dcm.api.helpers.EntityPriority;
import com.intel.dcm.core.Core;
import com.intel.dcm.dccontrol.Entity;
import com.intel.dcm.dccontrol.Group;
import com.intel.dcm.dccontrol.Node;
import com.intel.dcm.eventsmanager.PredefinedEvent;
import com.intel.dcm.global.DcmThread;
import com.intel.dcm.global.DcmThreadPoolExecutor;
import com.intel.dcm.intf.plugin.helpers.EntityProperty;
import com.intel.dcm.intf.plugin.helpers.NodeCapabilityType;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * 
 * Local policy area: groups the policies into domains of related policies and
 * examines those domains on a task executor.
 * 
 */
public class PolicyLocalArea extends PolicyArea {

    /**
     * Built with a null argument in the constructor and shared by the post-job pass and entity
     * removal, which both use it to take policies off entities and nodes.
     */
    private PolicyExecuter postJobExecuter;
	
    /**
     * Policy entities that no domain still lists as active; tryComputeDisables fills it and
     * tryHandleDisablePolicyEntities drains it.
     */
    private HashSet<Entity> disableEntitySet;
	/**
	 * Typed as a set of entities even though it is used for nodes; filled by tryComputeDisables
	 * and updateForPropertyChanged, and cleared by tryHandleDisablePolicyNodes once they are
	 * handled.
	 */
	private HashSet<Entity> disableNodeSet;
	
	/**
	 * Removed or deactivated policies whose entities may need disabling; each post-job pass checks
	 * them against the live domains and then empties the set.
	 */
	protected HashSet<Policy> pendingDisablePolicySet;
	
    // monitor to help check the active state of policies
    protected PolicyMonitor policyMonitor;
    
	/**
	 * Null until initPolicyArea, so stopPolicyArea needs initPolicyArea to have run first.
	 */
	private PolicySchedulerThread policySchedulerThread = null;

	/**
	 * Nodes waiting to be powered on after a domain examination; dispatchPowerOnNodes may replace
	 * this reference with the caller's own set.
	 */
	protected HashSet<Node> toPowerOnNodes;
	/**
	 * Every addition goes through a synchronized block on this set.
	 */
	protected HashSet<PowerOnTask> pendingPowerOnTasks;
	
	/**
	 * Wait between two passes of the violation thread; quit can cut a wait short.
	 */
	private static int POLICY_NODE_VIOLATION_CHECK_RATE_MS = 9000;
    /**
     * Package-private and not final, so other code in the package can change it; at 0, any
     * non-empty violated node set is enough to trigger an examination.
     */
    static int POLICY_NODE_VIOLATION_THRESHOLD = 0;
    
    private static int MAX_TASK_EXECUTOR_THREADS = 5;
    protected ExecutorService taskExecutor;

    private PolicyViolationHandlingThread policyViolationHandlingThread = null;
    
    /**
     * Set by a split that skips the rebuild; examineAllPolicies rebuilds every domain from
     * policySet and then resets it.
     */
    private boolean rebuildDomainOnExamine = false;
    
    /**
     * Only the collections are made here; the executor, the monitor and the threads wait for
     * initPolicyArea.
     */
    PolicyLocalArea(PolicyManager policyManager, int serverID) {
        super(policyManager, serverID);
        
        domains = new HashSet<PolicyDomain>();
        disableEntitySet = new HashSet<Entity>();
        disableNodeSet = new HashSet<Entity>();
        pendingDisablePolicySet = new HashSet<Policy>();
        postJobExecuter = new PolicyExecuter(null);
        toPowerOnNodes = new HashSet<Node>();
        pendingPowerOnTasks = new HashSet<PowerOnTask>();
    }
    
	/**
	 * 
	 * Initializes the area: builds the policy domains, starts the task
	 * executor, the policy monitor and the helper threads.
	 * 
	 */
    @Override 
	protected void initPolicyArea(boolean useInternalTimer) {
		
		// Sub-policies are folded into policySet first so that they get domains as well.
		policySet.addAll(subPolicySet);
		
		// The returned array is not used here.
		buildPolicyDomain(policySet, true);
        
        // Must exist before the monitor runs and before the threads start, because every
        // examination submits to it.
        taskExecutor = DcmThreadPoolExecutor.newFixedThreadPool(MAX_TASK_EXECUTOR_THREADS);
        
        // Initialize the policy monitor. It checks the policy active state.
        policyMonitor = new PolicyMonitor(this, useInternalTimer);
		
		// A failure to read the active state is swallowed so the rest of the start-up still
		// happens.
		try {

			// Update the policies' active state
			updatePoliciesActiveState();

		} catch (DcmDataAccessException e) {
			// Suppress the exception to avoid the error propagation.
		}
		
		// start the policy scheduler thread
		policySchedulerThread = new PolicySchedulerThread(this);
		policySchedulerThread.start();
        
        policyViolationHandlingThread = new PolicyViolationHandlingThread();
        policyViolationHandlingThread.start();
		
		// The superclass start-up runs only after both helper threads are running.
		super.initPolicyArea(useInternalTimer);
		
	    // immediately run the monitor to check the policy active state
	    policyMonitor.run();
	}
	
	@Override
    protected void stopPolicyArea() {
	    // Shutdown order is the reverse of start-up: superclass, threads, monitor, and last the
	    // executor, which is given 30 units to finish the queued tasks.
	    super.stopPolicyArea();
		policySchedulerThread.quit();
        policyViolationHandlingThread.quit();
		// Stop the policy state change monitoring.
	    policyMonitor.stop();
	    DcmThreadPoolExecutor.shutdownAndWaitForTermination(taskExecutor, 30);
	}
	
	/**
	 * 
	 * Builds the policy domains for the given policies, merging the domains
	 * of directly related policies.
	 * 
	 * INPUT: policies: policies to build domains for; invalidateDCInfo:
	 * whether to invalidate the DC info of the resulting domains
	 * 
	 * 
	 */
	private PolicyDomain [] buildPolicyDomain(Set<Policy> policies, boolean invalidateDCInfo) {
	    
	    // Starts with one fresh domain per policy; the merge loop then removes every domain that
	    // is absorbed by another.
	    Set<PolicyDomain> newDomains = new HashSet<PolicyDomain>();

	    for (Policy policy : policies) {
	        PolicyDomain domain = PolicyDomain.makeDomain(policy);
	        domain.setPolicyArea(this);
	        newDomains.add(domain);
	    }

		// Compares every ordered pair and skips pairs already in one domain, which relies on
		// p.domain pointing at its current, merged domain. Example: with A related to B and B
		// related to C, A and B merge first, then B and C merge into that domain, so one domain is
		// left.
		for (Policy p1 : policies) {

			for (Policy p2 : policies) {
				
				if (p1.domain == p2.domain) {
					continue;
				}
				
				if (Policy.isDirectPolicyRelationed(p1, p2)) {

					PolicyDomain d1 = p1.domain;
					PolicyDomain d2 = p2.domain;
					
					PolicyDomain domain = PolicyDomain.unionDomain(p1.domain,
							p2.domain);
					
					// Whichever domain unionDomain returns survives, and the other is dropped from
					// the result.
					if (domain == d1) {
						newDomains.remove(d2);
					} else {
					    newDomains.remove(d1);
					}
				}
			}
		}

	    if (invalidateDCInfo) {
	        for (PolicyDomain d : newDomains) {
	            d.invalidDCInfo();
	        }
	    }

	    // Returns only the surviving domains; an empty policy set gives an empty array.
	    return newDomains.toArray(new PolicyDomain[0]);
	}
	
	/**
	 * try merge a policy domain if necessary a given policy belongs to
	 * 
	 * INPUT:
	 * 
	 * policy -
	 * the policy around which updations to the domain
	 * must take place
	 * 
	 * newPolicy - true iff a new domain has to be made for the policy
	 * 
	 * 
	 */
	public PolicyDomain tryMergePolicyDomain(Policy policy, boolean newPolicy) {

		PolicyDomain domain;
		
		// A new policy gets its own fresh domain and joins the area's set; an existing policy
		// starts from the domain it already has.
		if (newPolicy) {
			domain = PolicyDomain.makeDomain(policy);
			domain.setPolicyArea(this);
			addPolicyToSet(policy);
		} else {
			domain = policy.domain;
		}

		// The starting domain is remembered so it is never unioned with itself, while domain keeps
		// growing as unions build up.
		PolicyDomain oldDomain = domain;
		
		// Loops over a copy, so the loop is not affected if domains changes while domains are
		// unioned.
		for (PolicyDomain d : domains.toArray(new PolicyDomain[0])) {
			
			if (oldDomain == d) {
				continue;
			}
			
			// Each domain related to the policy is folded into the growing domain. For example, if
			// d2 and d4 both relate to the policy, the result is the union of the start domain, d2
			// and d4.
			if (d.isDomainPolicyRelationed(policy)) {
				domain = PolicyDomain.unionDomain(domain, d);
			}
		}
		
		domain.invalidDCInfo();
		
		return domain;
	}
	
    
    /**
     * 
     * trySplitPolicyDomain
     * 
     * try split a policy domain for a given policy if possible. The policy
     * domain in which the policy is located
     * 
     * INPUT:
     * 
     * policy: policy whose domain is split
     * 
     * 
     */
    protected PolicyDomain [] trySplitPolicyDomain(Policy policy, boolean removePolicy, boolean reBltDomain) {
    	
    	// The domain's pending disables move to the area before the domain is freed, so the next
    	// post-job pass still checks them.
    	for (Policy p : policy.domain.pendingDisablePolicySet) {
    		pendingDisablePolicySet.add(p);
    	}
    	
    	if (removePolicy) {
    	    policy.domain.policySet.remove(policy);
            removePolicyFromSet(policy);
    	}
    	
        // The domain leaves the area's set before it is freed.
        domains.remove(policy.domain);
    	
        // The remaining policies are copied before freeDomain, so they can still be regrouped
        // after the domain is released.
        HashSet<Policy> pSet = new HashSet<Policy>(policy.domain.policySet);
        		
    	policy.domain.freeDomain();

    	// With a rebuild, the caller gets new domains for the remaining policies. Without one, the
    	// caller gets the current domains, which no longer include the split domain, and those
    	// policies are regrouped at the next examineAllPolicies.
    	if (reBltDomain) {
    	    return buildPolicyDomain(pSet, true); 
    	} else {
    	    rebuildDomainOnExamine = true;
    	    return domains.toArray(new PolicyDomain[0]);
    	}
    	
    }
    
    
    private void tryHandleDisablePolicyEntities() {

    	if (disableEntitySet.size() == 0) {
    		return;
    	}
    	
    	// The set is cleared only after the executer has handled it.
    	postJobExecuter.handleDisablePolicyEntities(disableEntitySet);
    	
    	disableEntitySet.clear();
    }
    
    void tryHandleDisablePolicyNodes() {
    	
        if (disableNodeSet.size() == 0) {
            return;
        }

        // An empty second set means no node is taken off a power-efficient policy on this path;
        // the removed nodes' capabilities are then written to the database.
        postJobExecuter.removePolicyFromNodes(disableNodeSet, new HashSet<Node>());
        postJobExecuter.addRemovedNodesCapToDB(disableNodeSet);
        
        disableNodeSet.clear();
    }
    
	private void tryComputeDisables() {

		// A policy is disabled only if no domain still lists its policy entity as active. Each of
		// its entities is then queued only if no domain lists that entity as active. Example: if
		// entity e1 is active in another domain and e2 is not, only e2 goes into disableNodeSet.
		for (Policy policy : pendingDisablePolicySet) {
			
			boolean found = false;
			
			for (PolicyDomain domain : domains) {
				
				if (domain.activePolicyEntitySet.contains(policy.policyEntity)) {
					
					found = true;
					break;
				}
			}
			
			if (!found) {
				
				disableEntitySet.add(policy.policyEntity);
				
				
				for (Entity entity : policy.policyEntitiesTable.values()) {
					
					found = false;
					
					for (PolicyDomain domain : domains) {
						
						if (domain.activeEntitySet.contains(entity)) {
							
							found = true;
							break;
						}
					}
					
					if (!found) {
						disableNodeSet.add(entity);
					}
				}
			}
		}
		
		// Cleared even for policies that were skipped because a domain still had them active.
		pendingDisablePolicySet.clear();
	}
	
	private void tryDirectPowerOn() {

		if (toPowerOnNodes.size() <= 0) {
			return;
		}

		HashSet<Node> directPowerOnNodes = new HashSet<Node>();
		
		// A node is powered on directly if it has no domain or its domain does not list it as
		// active; all other nodes are left for the domain.
		for (Node node : toPowerOnNodes) {

			PolicyDomain domain = getDomainFromNode(node);
			
			if (domain == null) {
				directPowerOnNodes.add(node);
			} else {
				if (!domain.activeEntitySet.contains(node)) {
        		    directPowerOnNodes.add(node);
        		}
			}
		}
		
		// toPowerOnNodes itself is not cleared here.
		if (directPowerOnNodes.size() > 0) {
			directPowerOn(directPowerOnNodes);
		}
	}
	
	/**
	 * 
	 * postJobProcess
	 * 
	 * Tasks processed after the examined domains are finished.
	 * 
	 */
	protected void postPolicyJob() {

	    /* STEP 1: process 'PowerOn' nodes */
	    tryDirectPowerOn();

	    /* STEP 2: process 'Disable' nodes */
	    tryComputeDisables();

	    // Runs after tryComputeDisables, because that step fills both disable sets that these two
	    // handlers drain.
	    tryHandleDisablePolicyEntities();

	    tryHandleDisablePolicyNodes();
	}

	@Override
	protected void examinePolicyDomains(PolicyDomain [] domains) {
	    
	    // One count per domain, and each PolicyTask gets the latch. If a submit throws, the count
	    // is taken off here so await cannot wait for a task that never started. With zero domains,
	    // await returns at once and the post-job pass still runs.
	    CountDownLatch doneSignal = new CountDownLatch(domains.length);
	    
		for (int i = 0; i < domains.length; ++i) {
			
			try {
	            PolicyTask task = new PolicyTask(domains[i], doneSignal);

	            taskExecutor.submit(task);
	        } catch (Exception e) {
	            doneSignal.countDown();
	        }
		}
		
		
        // If the wait is interrupted, the post-job pass runs even though some tasks may not have
        // finished.
        try {
            doneSignal.await();
        } catch (InterruptedException e) {
            // ignore the exception to avoid error propagation.
        }

	    postPolicyJob();
	}

	/**
	 * The domain is always merged first, so an inactive policy is still grouped. After that, an
	 * active min-power policy (but not the inlet-temperature kind) and a power-efficient policy
	 * are executed directly, and the domain is examined only for other policies when doExamine is
	 * set.
	 */
	@Override
    protected void addPolicy(Policy policy, boolean doExamine) {
        
        PolicyDomain[] domains = new PolicyDomain[1];
        domains[0] = tryMergePolicyDomain(policy, true);
        
        if (!policy.isActive()) {
            return;
        }
        
        if (policy instanceof MinPowerPolicy && !(policy instanceof InletTempTriggeredMinPowerPolicy)) {
            
            // execute min policy if it is active
            PolicyExecuter.executeMinPolicy(policy);
        } else if (policy instanceof PowerEfficientPolicy) {
          
	        PolicyExecuter.executePowerEfficentPolicy(policy);	      
        } else if (doExamine) {
            examinePolicyDomains(domains);
        }
    }

	@Override
    protected void removePolicy(Policy policy, boolean doExamine, boolean reBltDomain) {
        
        // Queued before the split, which also moves the domain's own pending disables to the area.
        pendingDisablePolicySet.add(policy);

        PolicyDomain[] domains = trySplitPolicyDomain(policy, true, reBltDomain);

        // Examines only when the policy was triggered and the domains were rebuilt. Without a
        // rebuild, the returned array is the whole current domain set, and it is not examined.
        if (!policy.isTriggered()) {
            return;
        }

        if (doExamine && reBltDomain) {
            examinePolicyDomains(domains);
        }
    }
    
    /**
     * Returns the first policy whose area has serverId -2. When that policy's id is negative, it
     * counts only if a node or enclosure under the entity is in its entity table; otherwise the
     * search goes on. Returns null when nothing matches.
     */
    protected Policy getAnyPolicyInSameDomain(HashSet<Policy> policies, Entity entity) {
        
        for (Policy policy : policies) {
            if (policy.area.serverId == -2) {
                if (policy.policyId < 0) {
                    Entity[] nodes = entity.getAllSubEntities(EntityType.NODE);
                    
                    for (Entity node : nodes) {
                        if (policy.policyEntitiesTable.containsKey(node.getId())) {
                            return policy;
                        }
                    }
                    
                    nodes = entity.getAllSubEntities(EntityType.ENCLOSURE);
                    
                    for (Entity node : nodes) {
                        if (policy.policyEntitiesTable.containsKey(node.getId())) {
                            return policy;
                        }
                    }
                    
                    continue;
                } else {
                    return policy;
                } 
            }
        }
        return null;
    }
    
    
    @Override
    protected void addEntityToPolicyGroups(HashSet<Policy> policies, Entity entity) {
        
        super.addEntityToPolicyGroups(policies, entity);
        
        // This policy stands for the domain that the new entity may link to other policies.
        Policy anyPolicy = getAnyPolicyInSameDomain(policies, entity);
        
        if (anyPolicy != null) {
            tryMergePolicyDomain(anyPolicy, false);
        }
    }


	@Override
	protected void removeEntityFromPolicyGroups(HashSet<Policy> policies,
	        Entity entity, Group group) {
	    
		super.removeEntityFromPolicyGroups(policies, entity, group);
		
        HashSet<Entity> toRemovePolicyNodes = new HashSet<Entity>();
        HashSet<Node> toRemovePowerEfficientPolicyNodes = new HashSet<Node>();
        
        // An entity with a power limit on its enclosure is handled alone; otherwise its policy
        // entity set is used.
        HashSet<Entity> entities;
        
        if (entity.isPowerLimitOnEnclosure()) {
        	entities = new HashSet<Entity>();
	   		entities.add(entity);
        } else {
        	entities = entity.getPolicyEntitySet();
        }
		
		for (Entity _entity : entities) {
            
            // The entire-platform policy is removed from an entity unless a triggered policy that
            // covers the whole platform still applies to it. Entities not under policy control
            // keep true and are removed.
            boolean toRemoveEntirePlatformPolicy = true;
            boolean toRemovePowerEfficientPolicy = true;
            
            if (_entity.getPolicyData().isUnderPolicyControl()) {
            	
            	for (Policy policy : _entity.getPolicyData().policySet) {
            		if (policy.isNotEntirePlatform()) {
            			continue;
            		}
            		
            		if (policy.isTriggered()) {
            		    toRemoveEntirePlatformPolicy = false;
            		    break;
            		}
                }
            }

            if (toRemoveEntirePlatformPolicy) {
                toRemovePolicyNodes.add(_entity);
            }
            
            // The power-efficient check applies only to entities that support power saving, and
            // only nodes are collected for it.
            if (!_entity.isCapabilitySupported(NodeCapabilityType.POWER_SAVING)) {
                continue;
            }
            
            for (Policy policy : _entity.getPolicyData().policySet) {
                if (policy instanceof PowerEfficientPolicy
                        && policy.isTriggered()) {
                    toRemovePowerEfficientPolicy = false;
                    break;
                }
            }
            
            if (toRemovePowerEfficientPolicy && _entity.isNode()) {
                toRemovePowerEfficientPolicyNodes
                        .add((Node) _entity);
            }
        }
		
        // The executer is called only when there is something to remove.
        if (toRemovePolicyNodes.size() > 0 || toRemovePowerEfficientPolicyNodes.size() > 0) {
            postJobExecuter.removePolicyFromNodes(toRemovePolicyNodes, toRemovePowerEfficientPolicyNodes);
        }
        
        // Try to split domains for removing an entity.
        
        Policy anyPolicy = getAnyPolicyInSameDomain(policies, entity);
        
        if (anyPolicy != null) {
            trySplitPolicyDomain(anyPolicy, false, true);
        }
	}

	@Override
	protected void removeEntity(Entity entity) {
		
		Policy anyPolicy = null;
		
		// The policy that stands for the domain is picked before removeAllPolicies is called on
		// the entity's policy data.
		for (Policy policy : entity.getPolicyData().policySet) {
			if (policy.area.serverId == -2) {
				anyPolicy = policy;
				break;
			}
		}
		
		// Each policy drops the entity from its table and rebuilds its priority list for that
		// entity.
		for (Policy policy : entity.getPolicyData().policySet) {
		    policy.policyEntitiesTable.remove(entity.getId());
		    policy.tryRebuildPolicyPriorityList(entity);
		}
		
		entity.getPolicyData().removeAllPolicies();
		
		if (anyPolicy != null) {
			// With a null domain, the active policies are not taken off the entity and no split is
			// made.
			if (anyPolicy.domain == null) {
			    PolicyManager.logger.info("removeEntity: policy domain is null");
			} else {
		        anyPolicy.domain.policyExecuter.removeAllActivePoliciesFromNode(entity);
		        trySplitPolicyDomain(anyPolicy, false, true);
			}
		}
	}
    
    /**
     * Frees each domain and then empties the set; a null set is skipped.
     */
    protected void clearDomains() {
        
        if (this.domains == null) {
            return;
        }
        
        for (PolicyDomain pd : this.domains) {
            pd.freeDomain();
        }
        
        domains.clear();
    }

	@Override
    protected void examineAllPolicies() {
        
        // Applies a rebuild that an earlier split deferred, before any domains are examined.
        if (rebuildDomainOnExamine) {
            clearDomains();
            buildPolicyDomain(policySet, true);
            rebuildDomainOnExamine = false;
        }
	    
	    if (this.domains != null) {
	        examinePolicyDomains(this.domains.toArray(new PolicyDomain[0]));
	    }
	}
	
    /**
     * Wakes at most every POLICY_NODE_VIOLATION_CHECK_RATE_MS and checks only while the area is
     * active; quit clears the flag and calls notify, so a waiting loop ends at once instead of
     * after a full interval.
     */
    class PolicyViolationHandlingThread extends DcmThread {
        private boolean run = true;

        @Override
        public void run() {
        	
        	// Gives the thread its class name.
        	setName(this.getClass().getSimpleName());
        	
            while (run) {
                
                if (isActive) {
                    examinePoliciesNodeViolation();
                }
                
                try {
                    synchronized (this) {
                        wait(POLICY_NODE_VIOLATION_CHECK_RATE_MS);
                    }
                } catch (InterruptedException e) {
                    PolicyManager.logger.debug(e.getMessage());
                }
            }
        }
        
        public void quit() {
            this.run = false;
            synchronized (this) {
                this.notify();
            }
        }
    }
    
    private void examinePoliciesNodeViolation() {

        try {
            // The global read lock is taken before the area's write lock, and both are held for
            // the whole examination, including the wait on the latch.
            policyManager.globalLock.readLock().lock();
            
            try {
                rwLock.writeLock().lock();
                HashSet<PolicyDomain> toExamineDomains = new HashSet<PolicyDomain>();

                for (PolicyDomain domain : domains) {

                    for (Policy policy : domain.policySet) {
                        if (!policy.isTriggered()) {
                            continue;
                        }

                        // With threshold 3, a triggered policy with 2 violated nodes does not
                        // select its domain, but one with 3 does; at threshold 0, any violation
                        // counts. The break adds a domain at most once.
                        if (policy.violatedNodeSet.size() > 0
                                && policy.violatedNodeSet.size() >= POLICY_NODE_VIOLATION_THRESHOLD) {
                            toExamineDomains.add(domain);
                            break;
                        }
                    }
                }
                
                if (toExamineDomains.size() > 0) {
                    examinePolicyDomains(toExamineDomains.toArray(new PolicyDomain[0]));
                }
                
            } finally {
                rwLock.writeLock().unlock();
            }
        } finally {
            policyManager.globalLock.readLock().unlock();
        }
    }

    private PolicyDomain getDomainFromNode(Node node) {

        // Uses the domain of the node's first policy whose area has serverId -2; returns null if
        // there is no such policy.
        Policy anyPolicy = null;
        
        for (Policy policy : node.getPolicyData().policySet) {
            if (policy.area.serverId == -2) {
                anyPolicy = policy;
                break;
            }
        }
        
        if (anyPolicy != null) {
            return anyPolicy.domain;
        } else {
            return null;
        }
    }

    protected void directPowerOn(HashSet<Node> nodes) {

        // Each task is registered in the pending set under its lock and then run on the calling
        // thread, so this call returns only after all the power-on tasks have run.
        for (Node node : nodes) {
            PowerOnTask powerOnTask = PowerOnTask.CreatePowerOnTask(node, this,
                    PowerOnTask.PowerOnTaskType.LOCAL_POWER_ON);
            synchronized (pendingPowerOnTasks) {
                pendingPowerOnTasks.add(powerOnTask);
            }
            powerOnTask.run();
        }
    }
    
	@Override
	protected void dispatchPowerOnNodes(HashSet<Node> nodes) {
		
		HashSet<Node> directPowerOnNodes = new HashSet<Node>();
		
		// Loops over a copy because nodes are removed from the caller's set inside the loop.
		for (Node node : nodes.toArray(new Node[0])) {
			
			boolean toDirectPowerOn = true;

			// A node is kept for domain handling only if any of its policies is active. Example:
			// for {n1, n2}, where only n1 has an active policy, n2 is powered on at once and n1
			// stays.
			if (node.getPolicyData().isUnderPolicyControl()) {
				for (Policy policy : node.getPolicyData().policySet) {
					if(policy.isActive()) {
						toDirectPowerOn = false;
						break;
					}
				}
			}
			
			if (toDirectPowerOn) {
				nodes.remove(node);
				directPowerOnNodes.add(node);
			}
		}
		
		if (directPowerOnNodes.size() > 0) {
			directPowerOn(directPowerOnNodes);
		}
		
		
		if (nodes.size() > 0) {
			
			// If nothing is queued, the caller's set becomes the queue and the nodes' domains are
			// examined, and the post-job pass then powers them on. If nodes are already queued,
			// they join that queue.
			if (toPowerOnNodes.size() == 0) {
				
				toPowerOnNodes = nodes;
				
				HashSet<PolicyDomain> domains = new HashSet<PolicyDomain>();
				
				for (Node node : nodes) {
					
					PolicyDomain domain = getDomainFromNode(node);
					domains.add(domain);
				}
				
				examinePolicyDomains(domains.toArray(new PolicyDomain[0]));

			} else {
				toPowerOnNodes.addAll(nodes);
			}
		}
	}
	   
    @Override
    protected int setPolicy(int entityId, PolicyType policyType,
            int threshold, int reserveBudget, EntityPriority[] priorityList,
            String policyDescription, boolean enable, boolean doExamine)
            throws DcmDataAccessException, DcmIllegalPolicyException {
        
        // Delegates with a null second argument and returns only the new policy's id.
        Policy policy = doSetPolicy(entityId, null, policyType, threshold,
                reserveBudget, priorityList, policyDescription, enable,
                doExamine);
        return policy.policyId;
    }
    

    @Override
    protected void setPolicyRecurrence(Policy policy, Date startTime,
            Date endTime, int startHour, int endHour, boolean doExamine,
            Day... days) throws DcmDataAccessException,
            DcmIllegalStateException, DcmIllegalIdException,
            DcmIllegalPolicyException, DcmIllegalArgumentException {
        
        // The state before the update is recorded so that only a real change in the
        // schedule-derived state updates the flag and triggers an examination.
        boolean policyActiveStateBeforeUpdate = policy.isActive();
        
        super.setPolicyRecurrence(policy, startTime, endTime, startHour,
                endHour, doExamine, days);
        
        Date now = new Date();
        
        boolean policyActiveStateAfterUpdate = policy.shouldBeRunning(now);
        
        if (policyActiveStateAfterUpdate != policyActiveStateBeforeUpdate) {
            policy.setActive(policyActiveStateAfterUpdate);
            
            if (doExamine) {
                PolicyDomain[] domains = new PolicyDomain[1];
                domains[0] = policy.domain;
                examinePolicyDomains(domains);
            }
        }
        
        // The change event is sent whether or not the active state changed.
        PredefinedEvent predefinedEvent = new PredefinedEvent(
                this,
                PredefinedEventType.CONTROL_POLICY_CHANGED, policy
                        .getPolicyDataExtended().getEntityId(), policy.policyId,
                -1, new Date(), "Changed Policy Scheduling:" + policy.toString(), null);
        
        Core.getInstance().getEventDispatcher().dispatch(predefinedEvent);
    }
    
    @Override
    protected void removePolicy(Policy policy, boolean reBltDomain) throws DcmDataAccessException, DcmIllegalIdException,
            DcmIllegalStateException {
        
        // Only disabled policies may be removed; the refusal is logged at debug level before it is
        // thrown.
        if (policy.isEnabled()) {
            DcmIllegalStateException ex = new DcmIllegalStateException(
                    "Can't remove policy which is currently enabled",
                    DcmIllegalStateException.DcmIllegalStateExceptionReason.POLICY);
            PolicyManager.logger.debug(ex.getMessage());
            throw ex;
        }
        
        super.removePolicy(policy, reBltDomain);
    }

    @Override
    protected void setPolicyState(Policy policy, boolean enable,
            boolean tryEvaulatePolicy) throws DcmDataAccessException, DcmIllegalIdException, DcmIllegalStateException,
            DcmCommunicationException {

        // Returns early when the state is not changing, so neither the superclass nor an
        // examination runs.
        if (policy.isEnabled() == enable) { // Don't do anything if the policy
                                            // state is not changing.
            return;
        }

        super.setPolicyState(policy, enable, tryEvaulatePolicy);

        // An active min-power policy that is not the inlet-temperature kind is executed directly,
        // with no domain examination.
        if (policy instanceof MinPowerPolicy && !(policy instanceof InletTempTriggeredMinPowerPolicy) && policy.isActive()) {
            // an active min policy is executed directly here.
            PolicyExecuter.executeMinPolicy(policy);
        } else if (tryEvaulatePolicy) {

            PolicyDomain[] domains = new PolicyDomain[1];
            domains[0] = policy.domain;

            examinePolicyDomains(domains);
        }
    }
    
    
    @Override
    protected void updatePolicy(Policy policy,
            int threshold,
            int reserveBudget, EntityPriority[] priorityList,
            String policyDescription, boolean doExamine)
            throws DcmDataAccessException, DcmIllegalPolicyException,
            DcmIllegalIdException, DcmIllegalStateException, DcmCommunicationException, DcmIllegalArgumentException {

        // Only a triggered policy gets its domain invalidated, and the domain is examined only if
        // doExamine is set.
        super.updatePolicy(policy, threshold, reserveBudget, priorityList,
                policyDescription, doExamine);
        
        // Invalidate and examine the policy domain if the policy is triggered.

        if (policy.isTriggered()) {
            policy.domain.invalidDCInfo();
            if (doExamine) {
                PolicyDomain[] domains = new PolicyDomain[1];
                domains[0] = policy.domain;
                examinePolicyDomains(domains);
            }
        }
    }
    
    @Override
    protected boolean getPolicyActive(Policy policy) throws DcmIllegalIdException, DcmCommunicationException {
        // Answered from the local flag.
        return policy.isActive();
    }

    @Override
    protected void clearEmptyPolicy(Policy policy) throws DcmDataAccessException, DcmIllegalIdException,
            DcmIllegalStateException, DcmCommunicationException {

        // A non-negative id is disabled through setPolicyState without examination; a negative id
        // only has its flag cleared and is removed through the superclass, which skips this
        // class's enabled check.
        if (policy.isEnabled()) {
            if (policy.policyId >= 0) {
                setPolicyState(policy, false, false);
            } else {
                // don't change the db state.
                policy.setEnable(false);
            }
        }
        
        if (policy.policyId >= 0) {
            removePolicy(policy, true);
        } else {
            super.removePolicy(policy, true);
        }
    }

    @Override
    protected void setSubPoicyUnit(HashMap<Integer, HashSet<Policy>> subPolicyUnit) throws DcmDataAccessException,
            DcmIllegalPolicyException, DcmCommunicationException {

        super.setSubPoicyUnit(subPolicyUnit);
        
        // Each domain's pending disables are collected before clearDomains frees the domains; then
        // every domain is rebuilt and examined.
        policySet.addAll(subPolicySet);
        
        for (PolicyDomain domain : this.domains) {
            pendingDisablePolicySet.addAll(domain.pendingDisablePolicySet);
        }

        clearDomains();
        buildPolicyDomain(policySet, true);
        examineAllPolicies();
        
    }

    @Override
    protected void deactivateSubPolicySet() {
        
        // Sub-policies are queued for disabling before the superclass deactivates them.
        pendingDisablePolicySet.addAll(subPolicySet);
        
        super.deactivateSubPolicySet();
    }

    @Override
    public void updateForPropertyChanged(Entity entity, HashSet<Policy> entityPolicies) {

        Policy anyNonStaticPolicy = null;
        Policy staticPolicy = null;

        // Works on a copy so the caller's set is not changed.
        HashSet<Policy> policies = new HashSet<Policy>();
        
        policies.addAll(entityPolicies);

        // For each entity policy whose area has serverId -3, adds the first area policy whose
        // fatherPolicy equals it.
        for (Policy p1 : entityPolicies) {
            if (p1.area.serverId == -3) {

                // add the first policy whose father policy is p1
                for (Policy p2 : policySet) {
                    if (p1.equals(p2.fatherPolicy)) {
                        policies.add(p2);
                        break;
                    }
                }
            }
        }

        // Non-static policies report the entities affected by a change to the enclosure limit, and
        // these are queued for disabling. The first such policy with serverId -2 stands for its
        // domain; for static policies, the last one seen is kept.
        for (Policy policy : policies) {

            if (!(policy instanceof StaticPowerPolicy)) {
                disableNodeSet.addAll(policy.updatePolicyEntityIfEnclosureLimitChanged(entity));
                if (anyNonStaticPolicy == null &&
                        (policy.area.serverId == -2)) {
                    anyNonStaticPolicy = policy;
                }
            } else {
                staticPolicy = policy;
            }
        }

        mergeOrSplitDomains(entity.getEntityPropertyString(EntityProperty.GROUP_LIMIT_ON_ENCLOSURE.name()) ,staticPolicy, anyNonStaticPolicy);

        // The queued nodes are handled at once rather than in the next post-job pass.
        tryHandleDisablePolicyNodes();
    }

    private void mergeOrSplitDomains(String groupLimitOnEnclosure, Policy staticPolicy,
            Policy anyNonStaticPolicy) {

        // A null or non-"true" value takes the else branch. With "true", the static policy's
        // domain is merged and the non-static one is split; otherwise the roles are swapped.
        if ("true".equalsIgnoreCase(groupLimitOnEnclosure)) {
            if (staticPolicy != null) {
                tryMergePolicyDomain(staticPolicy, false);
            }
            if (anyNonStaticPolicy != null) {
                trySplitPolicyDomain(anyNonStaticPolicy, false, true);
            }
        } else {
            if (anyNonStaticPolicy != null) {
                tryMergePolicyDomain(anyNonStaticPolicy, false);
            }
            if (staticPolicy != null) {
                trySplitPolicyDomain(staticPolicy, false, true);
            }
        }
    }
}
