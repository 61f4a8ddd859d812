package welvelix.Utility;

/**
 * Process-wide singleton holding the player's data: the SDK uid and what the game reports of its
 * server and role.
 */
public class SdkDataManager
{
	private static final SdkDataManager _instance = new SdkDataManager();

	public static SdkDataManager getInstance() {
		return _instance;
	}

	public String SDKUid = "";//渠道用户id
	public String ServerId = "";
	public String ServerName = "";
	public String RoleName = "";
	public String RoleId = "";
	public String RoleLevel = "";
	public String RoleVipLevel = "";
	public String RoleGold = "";
	public String GuildName = "";
	public String GuildId = "";
	public String RoleCreateTime = "";
	public String FightScroe = "";//战力
}
