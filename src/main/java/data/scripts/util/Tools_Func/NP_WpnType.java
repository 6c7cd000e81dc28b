/*
 * Turns a weapon type into three flags, one per base kind, and tests whether two types share a
 * kind. Single types set one flag, the mixed types HYBRID, SYNERGY and COMPOSITE set two, and any
 * other enum value sets all three. isMaching builds a second instance from its argument and
 * compares flags pairwise, so a match works the same in either direction.
 */
package data.scripts.util.Tools_Func;

import com.fs.starfarer.api.combat.WeaponAPI.WeaponType;

public class NP_WpnType
{

    WeaponType type;
    public boolean isBALLISTIC = false;
    public boolean isENERGY = false;
    public boolean isMISSILE = false;

    public NP_WpnType(WeaponType wpnType){
        switch (wpnType)
        {
            case BALLISTIC:
                isBALLISTIC = true;
                isENERGY = false;
                isMISSILE = false;
                break;
            case ENERGY:
                isBALLISTIC = false;
                isENERGY = true;
                isMISSILE = false;
                break;
            case MISSILE:
                isBALLISTIC = false;
                isENERGY = false;
                isMISSILE = true;
                break;      
            case HYBRID:
                isBALLISTIC = true;
                isENERGY = true;
                isMISSILE = false;
                break;
            case SYNERGY:
                isBALLISTIC = false;
                isENERGY = true;
                isMISSILE = true;
                break;
            case COMPOSITE:
                isBALLISTIC = true;
                isENERGY = false;
                isMISSILE = true;
                break;      
            // Any constant not listed above gets all three flags, so it matches every type.
            default:
                isBALLISTIC = true;
                isENERGY = true;
                isMISSILE = true;                                                          
        }
    }

    public boolean isMaching(WeaponType wpnType){

        NP_WpnType newWpnType = new NP_WpnType(wpnType);

        // True when at least one kind is shared. HYBRID against ENERGY matches through the energy
        // flag, while BALLISTIC against SYNERGY shares nothing and fails.
        if( newWpnType.isBALLISTIC && isBALLISTIC
        || newWpnType.isENERGY && isENERGY
        || newWpnType.isMISSILE && isMISSILE)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

}
