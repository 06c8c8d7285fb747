/*
 * Adds four custom enchantments to held items through chat commands and applies their effects from
 * event handlers. onEnable registers the enchantments, the listener and the config defaults that
 * every level cost, duration and cooldown is read from. The addenchant command charges survival
 * players levels and marks the item with the enchantment plus a lore line. The hit and block-break
 * handlers then look up those enchantments on the attacker's or miner's main-hand item. The
 * cooldown list is shared between the hit handler and the scheduled tasks it starts.
 */
package me.rennorio.SpeedyEnchants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {

    /**
     * Attackers whose Ice Aspect is on cooldown; each is added on a successful freeze and removed
     * by a delayed task after iceaspect-cooldown ticks.
     */
    ArrayList<Player> cooldown = new ArrayList<>();
	
	public void onEnable(){
		// Runs before the listener is registered, so the enchantment objects exist before any
		// handler checks for them.
		CustomEnchants.register();
		getServer().getPluginManager().registerEvents(this, this);
		// Copying defaults and saving writes any missing keys to the config file; getInt gives 0
		// for a key that is still absent, which would make that enchant free or its timer zero.
		getConfig().options().copyDefaults(true);
		saveConfig();
		getLogger().info("SpeedyEnchants successfully loaded");
	}
	
	public void onDisable(){
		getLogger().info("SpeedyEnchants successfully unloaded");
	}

	private void msgPlayer(String s, CommandSender sender){
		sender.sendMessage(ChatColor.GREEN + "[SpeedyEnchants] " + ChatColor.RESET + s);
	}

	// What does not fit drops at the block
	private void giveItems(Player player, Block block, ItemStack... items){
		// addItem returns the stacks that did not fit, keyed by argument index, so only the
		// overflow is dropped at the block's location.
		for(ItemStack left : player.getInventory().addItem(items).values()) player.getWorld().dropItem(block.getLocation(), left);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Dispatch is on the label typed, so an alias under another name matches neither branch
		// and the method falls through to return true.
		if(label.equalsIgnoreCase("enchants")){
			//All the enchants available in SpeedyEnchants
			msgPlayer("The enchants are:" + "\n" + 
			ChatColor.GREEN + "> autosmelt" + "\n" + 
			ChatColor.GREEN + "> telepathy" + "\n" +
			ChatColor.DARK_GREEN + "> iceaspect" + "\n" +
			ChatColor.DARK_GREEN + "> witherhit" + "\n",
			sender
			);
		}
	
		if(label.equalsIgnoreCase("addenchant")){
			// Returning false makes Bukkit show the command's usage; an empty hand has no meta, so
			// it is rejected the same way.
			if(!(sender instanceof Player) || args.length == 0) return false;
			Player player = (Player) sender;
			ItemStack item = player.getInventory().getItemInMainHand();
			ItemMeta meta = item.getItemMeta();
			if(meta == null) return false;
		
			if(args[0].equalsIgnoreCase("autosmelt")){
				if(meta.hasEnchant(CustomEnchants.AUTO_SMELT)){
					msgPlayer("You already have Auto Smelt enchanted on your pickaxe", player);
					return true;
				} else {
				// The material name is lower-cased and searched, so e.g. DIAMOND_PICKAXE becomes
				// diamond_pickaxe and passes; the type check comes before the level check, so a
				// wrong item costs nothing.
				if(player.getInventory().getItemInMainHand().getType().toString().toLowerCase().contains("pickaxe")){
					// Only survival pays levels; creative, adventure and spectator players enchant
					// for free.
					if(player.getGameMode().equals(GameMode.SURVIVAL)){
						if(player.getLevel() < getConfig().getInt("autosmelt")){
							msgPlayer("You don't have enough levels to enchant this item. (" + getConfig().getInt("autosmelt") + " needed)", player);
							return true;
						} else { //Player has enough levels
							player.setLevel(player.getLevel() - getConfig().getInt("autosmelt"));
						}
					}
					// The true flag lets the level-1 enchant be added regardless of the
					// enchantment's own level limits.
					meta.addEnchant(CustomEnchants.AUTO_SMELT, 1, true);
					// Existing lore is copied into a new list so earlier lines survive and the
					// enchant name is appended after them.
					List<String> lore = new ArrayList<>();
					if(meta.hasLore()) {
						for(String i : meta.getLore()) lore.add(i);
					}
					lore.add(ChatColor.GREEN + "Auto Smelt");
					meta.setLore(lore);
					// getItemMeta hands out a copy, so the changes only reach the held item once
					// it is written back here.
					item.setItemMeta(meta);
					msgPlayer("Your pickaxe has been enchanted with Auto Smelt", player);
				} else { //Not holding pickaxe
					msgPlayer("You need to be holding a pickaxe to use this enchant", player);
					return true;
				}
			}
		}

		if(args[0].equalsIgnoreCase("witherhit")){
			if(meta.hasEnchant(CustomEnchants.WITHER_HIT)){
				msgPlayer("You already have Wither Hit enchanted on your sword", player);
				return true;
			} else {
			if(player.getInventory().getItemInMainHand().getType().toString().toLowerCase().contains("sword")){
				if(player.getGameMode().equals(GameMode.SURVIVAL)){
					if(player.getLevel() < getConfig().getInt("witherhit")){
						msgPlayer("You don't have enough levels to enchant this item. (" + getConfig().getInt("witherhit") + " needed)", player);
						return true;
					} else { //Player has enough levels
						player.setLevel(player.getLevel() - getConfig().getInt("witherhit"));
					}
				}
				meta.addEnchant(CustomEnchants.WITHER_HIT, 1, true);
				List<String> lore = new ArrayList<>();
				if(meta.hasLore()) {
					for(String i : meta.getLore()) lore.add(i);
				}
				lore.add(ChatColor.DARK_GREEN + "Wither Hit");
				meta.setLore(lore);
				item.setItemMeta(meta);
				msgPlayer("Your sword has been enchanted with Wither Hit", player);
			} else { //Not holding sword
				msgPlayer("You need to be holding a sword to use this enchant", player);
				return true;
			}
		}
	}

		if(args[0].equalsIgnoreCase("iceaspect")){
			if(meta.hasEnchant(CustomEnchants.ICE_ASPECT)){
				msgPlayer("You already have Ice Aspect enchanted on your sword", player);
				return true;
			} else {
			if(player.getInventory().getItemInMainHand().getType().toString().toLowerCase().contains("sword")){
				if(player.getGameMode().equals(GameMode.SURVIVAL)){
					if(player.getLevel() < getConfig().getInt("iceaspect")){
						msgPlayer("You don't have enough levels to enchant this item. (" + getConfig().getInt("iceaspect") + " needed)", player);
						return true;
					} else { //Player has enough levels
						player.setLevel(player.getLevel() - getConfig().getInt("iceaspect"));
					}
				}
				meta.addEnchant(CustomEnchants.ICE_ASPECT, 1, true);
				List<String> lore = new ArrayList<>();
				if(meta.hasLore()) {
					for(String i : meta.getLore()) lore.add(i);
				}
				lore.add(ChatColor.DARK_GREEN + "Ice Aspect");
				meta.setLore(lore);
				item.setItemMeta(meta);
				msgPlayer("Your sword has been enchanted with Ice Aspect", player);
			} else { //Not holding sword
				msgPlayer("You need to be holding a sword to use this enchant", player);
				return true;
			}
		}
	}

			// No item-type check is made in this branch, so any held item that has meta can
			// receive Telepathy.
			if(args[0].equalsIgnoreCase("telepathy")){
				if(meta.hasEnchant(CustomEnchants.TELEPATHY)){
					msgPlayer("You already have Telepathy enchanted on your pickaxe", player);
					return true;	
				} //If player doesn't already have telepathy
				if(player.getGameMode().equals(GameMode.SURVIVAL)){
					if(player.getLevel() < getConfig().getInt("telepathy")){
						msgPlayer("You don't have enough levels to enchant this item. (" + getConfig().getInt("telepathy") + " needed)", player);
						return true;
					} else { //Player has enough levels
						player.setLevel(player.getLevel() - getConfig().getInt("telepathy"));
					}
				}
				List<String> lore = new ArrayList<>();
				if(meta.hasLore()) {
					for(String i : meta.getLore()) lore.add(i);
				}
				meta.addEnchant(CustomEnchants.TELEPATHY, 1, true);
				lore.add(ChatColor.GREEN + "Telepathy");
				meta.setLore(lore);
				item.setItemMeta(meta);
				msgPlayer("Your pickaxe has been enchanted with Telepathy", player);
			}
		}
		return true;
	}	

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		// 0.20 is the default walk speed, so a player frozen by Ice Aspect who rejoins before the
		// restore task runs moves normally again.
		event.getPlayer().setWalkSpeed(0.20f);
	}

	@EventHandler
	public void onPlayerHit(EntityDamageByEntityEvent event){
		// Only player-versus-player hits count; the casts below rely on both entity types being
		// PLAYER.
		if(event.getEntity().getType().equals(EntityType.PLAYER) && event.getDamager().getType().equals(EntityType.PLAYER)){
			Player p = (Player) event.getDamager();
			Player damaged = (Player) event.getEntity();
			//Empty hand has no item meta
			if(p.getInventory().getItemInMainHand().getItemMeta() == null) return;
            if(p.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.ICE_ASPECT)){
                if(cooldown.contains(p)){
					// The cooldown is stored in ticks and divided by 20 with integer division,
					// e.g. 100 ticks shows 5s and 30 ticks shows 1s. Returning here also skips the
					// Wither Hit check below while the cooldown lasts.
					msgPlayer("You are on an " + ChatColor.DARK_GREEN + "Ice Aspect " + ChatColor.RESET + "Cooldown (" + getConfig().getInt("iceaspect-cooldown")/20 + "s)", p);
                    return;
                }
				cooldown.add(p);
				// A walk speed of 0 stops the victim from walking until the first task restores
				// 0.20 after iceaspect-time ticks.
				damaged.setWalkSpeed(0);
				
				// TASK FOR THE DURATION OF ICE ASPECT
				Bukkit.getScheduler().runTaskLater(this, new Runnable(){
					public void run() {	
						damaged.setWalkSpeed(0.20f);
					}
				}, getConfig().getInt("iceaspect-time") );

				// TASK FOR THE COOLDOWN OF ICE ASPECT
				Bukkit.getScheduler().runTaskLater(this, new Runnable(){
					public void run(){
						cooldown.remove(p);
					}
				}, getConfig().getInt("iceaspect-cooldown") );
			}

			if(p.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.WITHER_HIT)){
				// Wither is only applied when the victim has none, so repeated hits do not refresh
				// or stack it; amplifier 1 is Wither level II for wither-duration ticks.
				if(damaged.hasPotionEffect(PotionEffectType.WITHER) == false){
					damaged.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, getConfig().getInt("wither-duration"), 1));
				}
			}

		}
	}

	@EventHandler	
	public void onBlockBreak(BlockBreakEvent event){
		Player player = event.getPlayer();
        Block block = event.getBlock();
        World world = player.getWorld();
        // Drops are computed for the tool actually used, so fortune or silk touch is already
        // reflected in them.
        Collection<ItemStack> drops = block.getDrops(player.getInventory().getItemInMainHand());
        // Total item count across all drops, used as the ingot count, e.g. ore dropping stacks of
        // 1 and 2 yields 3 ingots.
        int amount = drops.stream().mapToInt(ItemStack::getAmount).sum();

		//Empty hand has no item meta
		if(player.getInventory().getItemInMainHand().getItemMeta() == null) return;

		// Creative and spectator breaks are left untouched because those players get no drops.
		if(!(player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR)){

			if(!(player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.AUTO_SMELT))){
				//DO NOTHING
			} else {
				
				if(drops.isEmpty()) return;

				// With Telepathy as well, smelted ores go straight to the inventory; overflow
				// still drops at the block.
				if(player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)){
					if (block.getType() == Material.IRON_ORE) {
						event.setDropItems(false);
						giveItems(player, block, new ItemStack(Material.IRON_INGOT, amount));
					} else if (block.getType() == Material.GOLD_ORE) {
						event.setDropItems(false);
						giveItems(player, block, new ItemStack(Material.GOLD_INGOT, amount));
					} else if (block.getType() == Material.ANCIENT_DEBRIS) {
						event.setDropItems(false);
						giveItems(player, block, new ItemStack(Material.NETHERITE_SCRAP, amount));
					} else {
						// Unsmelted drops are only redirected when a slot is fully free; otherwise
						// the event keeps its normal drops.
						if(player.getInventory().firstEmpty() == -1) return;
						event.setDropItems(false);
						giveItems(player, block, drops.toArray(new ItemStack[0]));
					}
				} else {
					// Without Telepathy, only the three ores are replaced by their smelted form at
					// the block; other blocks drop normally.
					if (block.getType() ==  Material.GOLD_ORE) {
						event.setDropItems(false);
						world.dropItem(block.getLocation(), new ItemStack(Material.GOLD_INGOT, amount));
					}
					if (block.getType() ==  Material.ANCIENT_DEBRIS) {
						event.setDropItems(false);
						world.dropItem(block.getLocation(), new ItemStack(Material.NETHERITE_SCRAP, amount));
					}
					if (block.getType() ==  Material.IRON_ORE) {
						event.setDropItems(false);
						world.dropItem(block.getLocation(), new ItemStack(Material.IRON_INGOT, amount));
					}
				}
			}
			// Telepathy alone moves the raw drops into the inventory, with overflow at the block.
			if(player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.TELEPATHY)){
				// When Auto Smelt is also present the branch above has already handled the drops,
				// so running this one too would give them twice.
				if(player.getInventory().getItemInMainHand().getItemMeta().hasEnchant(CustomEnchants.AUTO_SMELT)){
					//Don't double the exp or have double drops
				} else {
					if(drops.isEmpty()) return;
					event.setDropItems(false);
					giveItems(player, block, drops.toArray(new ItemStack[0]));
				}
			}
        }
	}

}
